/*
 * Connects DataActivity's recyclerView field to the CommRecyclerView with id recycle_data.
 * Teardown runs in the reverse order: the base binding is set up before this field and released
 * after it.
 */
package com.ap.astronomy.ui.data;

import android.view.View;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the observation data list.
 */
public class DataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DataActivity target;

  /**
   * Searches the window's decor view, so it needs the activity's content view to be set already;
   * findRequiredViewAsType throws if recycle_data is absent.
   */
  public DataActivity_ViewBinding(DataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataActivity_ViewBinding(DataActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_data, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    DataActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
