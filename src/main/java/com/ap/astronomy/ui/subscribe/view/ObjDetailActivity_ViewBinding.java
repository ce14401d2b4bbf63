/*
 * Connects ObjDetailActivity to its layout by putting the recycle_obj_detail view into the
 * activity's recyclerView field. Debounced clicks on tv_confirm, tv_right and tv_back are sent to
 * confirm(), add() and back(). The clickable views are kept so that unbind() can detach their
 * listeners and drop the activity reference.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

public class ObjDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ObjDetailActivity target;

  private View view7f0a0135;

  private View view7f0a0173;

  private View view7f0a00d5;

  /**
   * Uses the window's decor view as the root in which every id is looked up.
   */
  public ObjDetailActivity_ViewBinding(ObjDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ObjDetailActivity_ViewBinding(final ObjDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The "field"/"method" strings name the target member in the error raised when a required view
    // is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_obj_detail, "field 'recyclerView'", CommRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view7f0a0135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'add'");
    view7f0a0173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view7f0a00d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ObjDetailActivity target = this.target;
    // A second unbind() throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0a0135.setOnClickListener(null);
    view7f0a0135 = null;
    view7f0a0173.setOnClickListener(null);
    view7f0a0173 = null;
    view7f0a00d5.setOnClickListener(null);
    view7f0a00d5 = null;

    // The superclass unbinds only after this class's own views are released.
    super.unbind();
  }
}
