/*
 * Butter Knife binding for OrderActivity. It looks up rg_order as a RadioGroup and recycle_order
 * as a CommRecyclerView in the given root, which defaults to the decor view. It throws if either
 * view is missing or of another type. unbind nulls both fields and then runs the base unbind.
 */
package com.ap.astronomy.ui.order.view;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the status tabs and the order list.
 */
public class OrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_order, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target was cleared by the first unbind, so a second call has already thrown above.
    this.target = null;

    target.rgOrder = null;
    target.recyclerView = null;

    super.unbind();
  }
}
