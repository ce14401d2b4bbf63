/*
 * Connects MeFragment's views and click handlers to an inflated layout, and undoes that wiring in
 * unbind. The constructor finds each required view by id under source, stores five of them in
 * typed fields on the fragment, and gives seventeen views a debouncing click listener that calls
 * the fragment method of the same name. Each clickable view is also kept in a field of this class,
 * so unbind can detach its listener even when the fragment holds no field for it. unbind may run
 * only once per binding; a second call throws.
 */
package com.ap.astronomy.ui.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null here means the bindings are already
   * gone.
   */
  private MeFragment target;

  /**
   * This field and the sixteen View fields after it exist only so unbind can remove the click
   * listener set on each view.
   */
  private View tvPhoneView;

  private View tvTypeView;

  private View imageChangeView;

  private View tvOrderView;

  private View tvSubView;

  private View tvCompleteView;

  private View imageSetView;

  private View imageMessageView;

  private View tvWalletView;

  private View tvYhView;

  private View tvScView;

  private View tvDataView;

  private View tvActivityView;

  private View tvCooperationView;

  private View tvShopView;

  private View tvKfView;

  private View tvYsView;

  /**
   * source must be the root that contains every id used below. Each lookup is "required": a
   * missing id fails at once, and the message names the field or method that needed it.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: it is stored in its own field before being pointed
    // at the next view.
    View view;
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // tv_phone is both a field and a click target. It is looked up once as a plain View, then
    // cast, so the field and the listener share the same view.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'bindPhone'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    // A debouncing listener drops a click that comes too soon after an accepted one, so a quick
    // double tap runs bindPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'login'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_change, "field 'imageChange' and method 'changeType'");
    target.imageChange = Utils.castView(view, R.id.image_change, "field 'imageChange'", ImageView.class);
    imageChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeType();
      }
    });
    // From here on each view is only a click target: the fragment gets no field for it, and only
    // this class keeps the reference.
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'order'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'sub'");
    tvSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'complete'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_set, "method 'set'");
    imageSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.set();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_message, "method 'message'");
    imageMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'wallet'");
    tvWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yh, "method 'yh'");
    tvYhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yh();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sc, "method 'sc'");
    tvScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data, "method 'data'");
    tvDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.data();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity, "method 'activity'");
    tvActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cooperation, "method 'cooperation'");
    tvCooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cooperation();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "method 'shop'");
    tvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kf, "method 'kf'");
    tvKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kf();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys, "method 'ys'");
    tvYsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ys();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and this.target set to null before anything else. A second unbind
    // therefore fails at the check below instead of clearing things twice.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the five fragment fields the constructor assigned. Nulling them keeps the fragment
    // from holding views after its layout is gone.
    target.imageAvatar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvType = null;
    target.imageChange = null;

    // Each listener is removed before its reference is dropped. Otherwise a view that outlives the
    // binding could still call methods on the fragment.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    imageChangeView.setOnClickListener(null);
    imageChangeView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    imageSetView.setOnClickListener(null);
    imageSetView = null;
    imageMessageView.setOnClickListener(null);
    imageMessageView = null;
    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
    tvYhView.setOnClickListener(null);
    tvYhView = null;
    tvScView.setOnClickListener(null);
    tvScView = null;
    tvDataView.setOnClickListener(null);
    tvDataView = null;
    tvActivityView.setOnClickListener(null);
    tvActivityView = null;
    tvCooperationView.setOnClickListener(null);
    tvCooperationView = null;
    tvShopView.setOnClickListener(null);
    tvShopView = null;
    tvKfView.setOnClickListener(null);
    tvKfView = null;
    tvYsView.setOnClickListener(null);
    tvYsView = null;
  }
}
