/*
 * Butter Knife binding for OrderDetailActivity. The constructor looks up seven text fields, two
 * CommRecyclerViews and the pay and cancel views in the given root, which defaults to the window's
 * decor view. It throws if any of them is missing or of the wrong type. The pay and cancel views
 * also get DebouncingOnClickListeners that call target.pay() and target.cancel(). Those two views
 * are kept in their own fields so unbind can remove the listeners. unbind clears all eleven target
 * fields, detaches both listeners and then runs the base unbind; a second call throws.
 */
package com.ap.astronomy.ui.orderdetail.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the order fields, the target and result lists, and the pay and cancel buttons.
 */
public class OrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderDetailActivity target;

  private View tvPayClickView;

  private View tvCancelClickView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listeners created below capture it.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvObj = Utils.findRequiredViewAsType(source, R.id.tv_obj, "field 'tvObj'", TextView.class);
    target.tvObservation = Utils.findRequiredViewAsType(source, R.id.tv_observation, "field 'tvObservation'", TextView.class);
    target.tvTelescope = Utils.findRequiredViewAsType(source, R.id.tv_telescope, "field 'tvTelescope'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerTarget = Utils.findRequiredViewAsType(source, R.id.recycle_target, "field 'recyclerTarget'", CommRecyclerView.class);
    target.recyclerData = Utils.findRequiredViewAsType(source, R.id.recycle_data, "field 'recyclerData'", CommRecyclerView.class);
    // findRequiredView is used rather than findRequiredViewAsType because tvPay and tvCancel are
    // plain Views. The description string is what the error names if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'pay'");
    target.tvPay = view;
    tvPayClickView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before its reset runs, so a
    // quick double tap calls pay() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = view;
    tvCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvStatus = null;
    target.tvObj = null;
    target.tvObservation = null;
    target.tvTelescope = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.recyclerTarget = null;
    target.recyclerData = null;
    target.tvPay = null;
    target.tvCancel = null;

    // The anonymous listeners hold target. Removing them keeps the views from calling into an
    // activity whose fields were just cleared.
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;

    super.unbind();
  }
}
