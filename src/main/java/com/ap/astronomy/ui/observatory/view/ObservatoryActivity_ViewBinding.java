/*
 * Connects ObservatoryActivity's bound fields to views found in its layout and sends debounced
 * clicks on the top bar to tolBar. The one-argument constructor binds against the activity's
 * window decor view. unbind clears the fields and the click listener and may run only once; a
 * second call throws IllegalStateException.
 */
package com.ap.astronomy.ui.observatory.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.widget.ClearEditText;

public class ObservatoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ObservatoryActivity target;

  private View topBar;

  public ObservatoryActivity_ViewBinding(ObservatoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ObservatoryActivity_ViewBinding(final ObservatoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_observatory, "field 'recyclerView'", CommRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'editText'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_bar, "method 'tolBar'");
    // The top bar view is kept so unbind can remove its click listener later.
    topBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tolBar();
      }
    });
  }

  @Override
  public void unbind() {
    ObservatoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;

    topBar.setOnClickListener(null);
    topBar = null;

    // super.unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
