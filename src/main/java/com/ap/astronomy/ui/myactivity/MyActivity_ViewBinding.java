/*
 * Butter Knife binding for MyActivity. It looks up recycle_activity as a CommRecyclerView in the
 * given root, which defaults to the decor view, and throws if the view is missing. unbind clears
 * the field before the base unbind runs.
 */
package com.ap.astronomy.ui.myactivity;

import android.view.View;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the activity list.
 */
public class MyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyActivity target;

  public MyActivity_ViewBinding(MyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyActivity_ViewBinding(MyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_activity, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyActivity target = this.target;
    // The first unbind clears target, so a repeated call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
