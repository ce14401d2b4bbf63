/*
 * Wires ProfessionalSubActivity to its layout. Eight views are looked up by id and assigned to the
 * activity's fields, and debouncing click listeners on five tap areas call observatory(),
 * telescope(), obj(), time() and subNow(). Each of those five views is also kept in a field here
 * so that unbind() can remove its listener. unbind() nulls the activity's fields, detaches the
 * listeners and then lets the base class release its own bindings; a second call throws
 * IllegalStateException. The Utils lookups fail when an id is absent from the layout, so every id
 * used here must exist.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Wires the layout's views into ProfessionalSubActivity fields and click methods. Each click view
 * is kept so unbind() can detach it.
 */
public class ProfessionalSubActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProfessionalSubActivity target;

  /**
   * These five view fields exist only so that unbind() can clear each view's click listener.
   */
  private View observatoryView;

  private View telescopeView;

  private View objView;

  private View timeView;

  private View subView;

  public ProfessionalSubActivity_ViewBinding(ProfessionalSubActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public ProfessionalSubActivity_ViewBinding(final ProfessionalSubActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvObj = Utils.findRequiredViewAsType(source, R.id.tv_obj, "field 'tvObj'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTelescope = Utils.findRequiredViewAsType(source, R.id.tv_telescope, "field 'tvTelescope'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The target table binds to recycle_parameter, not to a generic recycler id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_parameter, "field 'recyclerView'", CommRecyclerView.class);
    target.cbAuto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'cbAuto'", CheckBox.class);
    // One local is reused for each click view in turn, and each is copied into its own field
    // before the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_observatory, "method 'observatory'");
    observatoryView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, which keeps a double tap from opening a picker twice or submitting the booking
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.observatory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_telescope, "method 'telescope'");
    telescopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telescope();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_obj, "method 'obj'");
    objView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.obj();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'time'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.time();
      }
    });
    // The submit control is tv_sub, and it calls subNow().
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'subNow'");
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subNow();
      }
    });
  }

  @Override
  public void unbind() {
    ProfessionalSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail at the null check above.
    this.target = null;

    target.tvObj = null;
    target.tvTime = null;
    target.tvTelescope = null;
    target.tvName = null;
    target.llMoney = null;
    target.tvMoney = null;
    target.recyclerView = null;
    target.cbAuto = null;

    // The listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    observatoryView.setOnClickListener(null);
    observatoryView = null;
    telescopeView.setOnClickListener(null);
    telescopeView = null;
    objView.setOnClickListener(null);
    objView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    subView.setOnClickListener(null);
    subView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
