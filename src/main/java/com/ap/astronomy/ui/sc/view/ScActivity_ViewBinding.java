/*
 * Looks up ScActivity's radio group and list by id in the given root view and assigns them to its
 * fields. unbind() nulls those fields once and then lets the base binding release its own views.
 */
package com.ap.astronomy.ui.sc.view;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the observatory / celestial body tabs and the shared list.
 */
public class ScActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScActivity target;

  public ScActivity_ViewBinding(ScActivity target) {
    // Without an explicit root, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ScActivity_ViewBinding(ScActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rgSc = Utils.findRequiredViewAsType(source, R.id.rg_sc, "field 'rgSc'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_sc, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    ScActivity target = this.target;
    // Clearing target first makes a second unbind() fail here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgSc = null;
    target.recyclerView = null;

    super.unbind();
  }
}
