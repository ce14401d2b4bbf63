/*
 * Sets ActivityFragment's recyclerView from the recycler_view id under source and clears it on
 * unbind. It implements Unbinder directly with no base binding, so this field is the only thing
 * released.
 */
package com.ap.astronomy.ui.home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the activity list.
 */
public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
