/*
 * Connects a WalletActivity to its layout: the constructor finds the balance TextView and three
 * action views, and gives each action view a click listener that calls one method on the activity.
 * unbind reverses all of this and can run only once, because the cleared target marks the binding
 * as spent.
 */
package com.ap.astronomy.ui.wallet.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

public class WalletActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind. A null here is how a second unbind is detected.
   */
  private WalletActivity target;

  private View rechargeView;
  private View chargeView;
  private View buyView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // When no view is given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.moneyTV = Utils.findRequiredViewAsType(source, R.id.wallet_money, "field 'moneyTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_recharge, "method 'recharge'");
    rechargeView = view;
    // The debouncing listener filters out rapid repeat taps before it calls the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_charge, "method 'goRechargeRecord'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRechargeRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_buy, "method 'goLogRecord'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogRecord();
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTV = null;

    // Each listener reaches the activity through the captured target, so the listeners are removed
    // before the view references are dropped.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    buyView.setOnClickListener(null);
    buyView = null;

    super.unbind();
  }
}
