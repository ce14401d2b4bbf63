/*
 * Assigns ComWebActivity's webView and tvTitle from the views under the given root and sets them
 * back to null on unbind. The superclass binds its own part first and clears it last.
 */
package com.ap.astronomy.ui.web;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.widget.web.ComWebView;

/**
 * Binds the page view and the title of activity_com_web.
 */
public class ComWebActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ComWebActivity target;

  public ComWebActivity_ViewBinding(ComWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComWebActivity_ViewBinding(ComWebActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not of the requested class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ComWebView.class);
    // The title is the include_tv view of an included layout, so that layout must be present in
    // activity_com_web.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.include_tv, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable so its fields can be nulled after this.target is
    // cleared.
    ComWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitle = null;

    super.unbind();
  }
}
