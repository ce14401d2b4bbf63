/*
 * Butter Knife binding for TqActivity. It looks up web_view as a ComWebView and include_tv as a
 * TextView in the given root, which defaults to the window's decor view. It throws if either view
 * is missing or of another type. unbind clears both fields and then calls the base unbind.
 */
package com.ap.astronomy.ui.observatory.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.widget.web.ComWebView;

/**
 * Binds the page view and the title of activity_com_web.
 */
public class TqActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TqActivity target;

  public TqActivity_ViewBinding(TqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TqActivity_ViewBinding(TqActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ComWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.include_tv, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.webView = null;
    target.tvTitle = null;

    super.unbind();
  }
}
