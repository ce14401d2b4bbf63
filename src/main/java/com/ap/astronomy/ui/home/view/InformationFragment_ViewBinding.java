/*
 * Finds the CommRecyclerView with id recycler_view under source and assigns it to
 * InformationFragment.recyclerView; unbind sets the field back to null. There is no base binding
 * to release.
 */
package com.ap.astronomy.ui.home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the news list.
 */
public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  /**
   * The lookup searches only below source, and a missing id throws.
   */
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    InformationFragment target = this.target;
    // The first unbind nulls target, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
