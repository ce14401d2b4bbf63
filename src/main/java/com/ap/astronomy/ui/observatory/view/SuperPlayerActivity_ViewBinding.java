/*
 * Binds the player screen's title TextView and introduction WebView onto its fields, using the
 * window's decor view as the root when no view is given. unbind clears both fields, and a second
 * unbind call throws.
 */
package com.ap.astronomy.ui.observatory.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

public class SuperPlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SuperPlayerActivity target;

  public SuperPlayerActivity_ViewBinding(SuperPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuperPlayerActivity_ViewBinding(SuperPlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both ids are required, so the inflated layout must contain tv_name and tv_introduce or
    // binding fails with an exception.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", WebView.class);
  }

  @Override
  public void unbind() {
    SuperPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIntroduce = null;

    super.unbind();
  }
}
