/*
 * Assigns YhActivity's recyclerView from the view tree under the given root and clears it on
 * unbind. The superclass binds before and unbinds after this class.
 */
package com.ap.astronomy.ui.yh;

import android.view.View;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the coupon list of activity_yh.
 */
public class YhActivity_ViewBinding extends BaseActivity_ViewBinding {
  private YhActivity target;

  public YhActivity_ViewBinding(YhActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YhActivity_ViewBinding(YhActivity target, View source) {
    super(target, source);

    this.target = target;

    // This fails at bind time if recycler_view is absent or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    YhActivity target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
