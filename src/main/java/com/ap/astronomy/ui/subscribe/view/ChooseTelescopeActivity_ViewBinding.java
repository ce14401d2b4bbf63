/*
 * Looks up the CommRecyclerView with id recycler_view in the given root and assigns it to
 * ChooseTelescopeActivity.recyclerView. unbind() nulls the field once, throws
 * IllegalStateException on a repeat call, and finishes with the base class's unbind.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.view.View;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the telescope list.
 */
public class ChooseTelescopeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseTelescopeActivity target;

  public ChooseTelescopeActivity_ViewBinding(ChooseTelescopeActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTelescopeActivity_ViewBinding(ChooseTelescopeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseTelescopeActivity target = this.target;
    // target is nulled next, so only the first unbind() gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
