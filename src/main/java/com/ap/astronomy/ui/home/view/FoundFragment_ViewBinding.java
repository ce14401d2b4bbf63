/*
 * Connects FoundFragment to its layout with ButterKnife. The constructor looks up the list view
 * and two clickable views in source, then assigns or wires them, and unbind undoes this. A tap on
 * the top bar calls tolBar and a tap on the floating button calls sendFound.
 */
package com.ap.astronomy.ui.home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.recycler.CommRecyclerView;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  private View view2131296982;

  private View view2131296455;

  public FoundFragment_ViewBinding(final FoundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is not found, so binding fails
    // right away if the layout lacks these views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_found, "field 'recyclerView'", CommRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.top_bar, "method 'tolBar'");
    view2131296982 = view;
    // DebouncingOnClickListener turns rapid repeated taps into one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tolBar();
      }
    });
    view = Utils.findRequiredView(source, R.id.float_btn, "method 'sendFound'");
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFound();
      }
    });
  }

  @Override
  public void unbind() {
    FoundFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners means these views no longer refer to the fragment.
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
  }
}
