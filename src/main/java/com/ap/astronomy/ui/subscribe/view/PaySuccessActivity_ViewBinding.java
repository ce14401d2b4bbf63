/*
 * Wires PaySuccessActivity's tv_check and tv_home views to check() and home() through debounced
 * click listeners. Both views are kept so that unbind() can remove those listeners and release the
 * activity reference.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

public class PaySuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaySuccessActivity target;

  private View view7f0a0192;

  private View view7f0a0196;

  /**
   * Looks up tv_check and tv_home under the window's decor view.
   */
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The "method 'check'" text names the target in the error raised if tv_check is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'check'");
    view7f0a0192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'home'");
    view7f0a0196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home();
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // Calling unbind() a second time throws IllegalStateException, because the target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a0192.setOnClickListener(null);
    view7f0a0192 = null;
    view7f0a0196.setOnClickListener(null);
    view7f0a0196 = null;

    // The superclass's own unbinding runs last, after both listeners are cleared.
    super.unbind();
  }
}
