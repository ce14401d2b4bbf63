/*
 * Binds RecordActivity's title bar and recycler view from the given root, or from the window's
 * decor view when none is given. unbind sets both fields to null, and a second unbind throws
 * because target was already cleared.
 */
package com.ap.astronomy.ui.wallet.view;

import android.view.View;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.widgets.TopTitleBar;

public class RecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(RecordActivity target, View view) {
    super(target, view);
    this.target = target;

    // Both views are required; a missing id or wrong view type throws during binding with the
    // quoted field description.
    target.titleBar = Utils.findRequiredViewAsType(view, R.id.record_titlebar, "field 'titleBar'", TopTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
