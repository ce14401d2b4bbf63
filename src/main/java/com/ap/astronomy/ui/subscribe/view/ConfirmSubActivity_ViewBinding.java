/*
 * Finds the views of ConfirmSubActivity in its layout, stores them in its fields and wires two
 * debounced clicks: tv_obj calls lookObj and tv_commit calls commit. It must be built after the
 * content view is set, because every lookup is required and a missing id throws. unbind undoes the
 * wiring by clearing the fields and removing both listeners.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

public class ConfirmSubActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConfirmSubActivity target;

  private View lookObjView;
  private View commitView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public ConfirmSubActivity_ViewBinding(ConfirmSubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmSubActivity_ViewBinding(final ConfirmSubActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // tv_obj is stored as a field and also given a click listener; the view is kept in lookObjView
    // so unbind can clear that listener.
    view = Utils.findRequiredView(source, R.id.tv_obj, "field 'tvObj' and method 'lookObj'");
    target.tvObj = Utils.castView(view, R.id.tv_obj, "field 'tvObj'", TextView.class);
    lookObjView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap does not open two screens or send two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookObj();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvObservation = Utils.findRequiredViewAsType(source, R.id.tv_observation, "field 'tvObservation'", TextView.class);
    target.tvTelescope = Utils.findRequiredViewAsType(source, R.id.tv_telescope, "field 'tvTelescope'", TextView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", CheckedTextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", CheckedTextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.confirm_rg, "field 'rg'", RadioGroup.class);
    target.tvYhNumber = Utils.findRequiredViewAsType(source, R.id.tv_yh_num, "field 'tvYhNumber'", TextView.class);
    target.tv_yhm = Utils.findRequiredViewAsType(source, R.id.tv_yhm, "field 'tv_yhm'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.gzRB = Utils.findRequiredViewAsType(source, R.id.rb_guangzi, "field 'gzRB'", RadioButton.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmSubActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets its callbacks detect that the views are gone, as the
    // tvPayTime null checks do.
    target.tvObj = null;
    target.tvTime = null;
    target.tvObservation = null;
    target.tvTelescope = null;
    target.tvYes = null;
    target.tvNo = null;
    target.rg = null;
    target.tvYhNumber = null;
    target.tv_yhm = null;
    target.tvMoney = null;
    target.gzRB = null;
    target.tvPayTime = null;

    // Removing the listeners stops these views from calling back into the activity.
    lookObjView.setOnClickListener(null);
    lookObjView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    super.unbind();
  }
}
