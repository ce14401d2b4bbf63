/*
 * Assigns ImageDetailActivity's banner field from the banner id and clears it on unbind. Its own
 * work sits between the base activity binding's setup and teardown.
 */
package com.ap.astronomy.ui.image;

import android.view.View;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

import com.youth.banner.Banner;

/**
 * Binds the full-screen banner.
 */
public class ImageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageDetailActivity target;

  /**
   * Uses the decor view as the source, so the whole window is searched.
   */
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    ImageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;

    // The base unbind runs last, mirroring construction, where super runs first.
    super.unbind();
  }
}
