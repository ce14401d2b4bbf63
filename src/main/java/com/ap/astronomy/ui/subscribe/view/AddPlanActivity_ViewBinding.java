/*
 * Connects AddPlanActivity to its layout with ButterKnife: it fills the recyclerView field and
 * routes taps on the confirm, right-hand and back views to confirm(), add() and back(). The
 * constructor does all the wiring against the given source view. unbind() undoes it by clearing
 * every listener and reference.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

public class AddPlanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddPlanActivity target;

  private View viewConfirm;

  private View viewRight;

  private View viewBack;

  public AddPlanActivity_ViewBinding(AddPlanActivity target) {
    // Without an explicit source view, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddPlanActivity_ViewBinding(final AddPlanActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_plan_detail, "field 'recyclerView'", CommRecyclerView.class);
    viewConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a double tap does not run confirm() twice.
    viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    viewRight = Utils.findRequiredView(source, R.id.tv_right, "method 'add'");
    viewRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    viewBack = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AddPlanActivity target = this.target;
    // A second unbind() fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    super.unbind();
  }
}
