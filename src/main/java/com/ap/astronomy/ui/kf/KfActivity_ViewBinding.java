/*
 * Binds KfActivity's phone, e-mail and WeChat TextViews, and makes the phone view call
 * target.call() when tapped. The phone view is looked up once, cast to TextView and kept in
 * tvPhoneClickView so unbind can remove its listener. unbind clears the three fields before
 * detaching the click. A second unbind throws.
 */
package com.ap.astronomy.ui.kf;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

/**
 * Binds the three contact rows; the phone row also dials.
 */
public class KfActivity_ViewBinding extends BaseActivity_ViewBinding {
  private KfActivity target;

  /**
   * Held only so unbind can detach the phone click listener.
   */
  private View tvPhoneClickView;

  public KfActivity_ViewBinding(KfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KfActivity_ViewBinding(final KfActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click; castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'call'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneClickView = view;
    // Debounced so a quick double tap does not open the dialler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
  }

  @Override
  public void unbind() {
    KfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvEmail = null;
    target.tvWechat = null;

    // The listener is detached before the reference is dropped, so it no longer holds the
    // activity.
    tvPhoneClickView.setOnClickListener(null);
    tvPhoneClickView = null;

    super.unbind();
  }
}
