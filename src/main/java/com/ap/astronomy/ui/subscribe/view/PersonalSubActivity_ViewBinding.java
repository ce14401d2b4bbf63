/*
 * Connects PersonalSubActivity to its layout. The constructor looks up six views into the
 * activity's fields and attaches a debouncing click listener to six more views, each calling one
 * activity method. unbind undoes this by clearing the fields and detaching the listeners, and it
 * may run only once per binding.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

public class PersonalSubActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonalSubActivity target;

  private View observatoryView;

  private View telescopeView;

  private View objView;

  private View timeView;

  private View subView;

  private View imageRightView;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole window.
   */
  public PersonalSubActivity_ViewBinding(PersonalSubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalSubActivity_ViewBinding(final PersonalSubActivity target, View source) {
    // super binds the views handled by BaseActivity_ViewBinding before this class adds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.tvObj = Utils.findRequiredViewAsType(source, R.id.tv_obj, "field 'tvObj'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTelescope = Utils.findRequiredViewAsType(source, R.id.tv_telescope, "field 'tvTelescope'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    View view;
    // The clicked view is kept in a field so unbind can detach its listener.
    // DebouncingOnClickListener drops rapid repeat taps, which limits double submissions.
    view = Utils.findRequiredView(source, R.id.ll_observatory, "method 'observatory'");
    observatoryView = view;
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
    // tv_sub triggers subNow, which validates the choices and submits the booking.
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'subNow'");
    subView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "method 'imageRight'");
    imageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageRight();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSubActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvObj = null;
    target.tvTime = null;
    target.tvTelescope = null;
    target.tvName = null;
    target.llMoney = null;
    target.tvMoney = null;

    // Detaching the listeners drops the references to the activity that the anonymous classes
    // hold.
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
    imageRightView.setOnClickListener(null);
    imageRightView = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
