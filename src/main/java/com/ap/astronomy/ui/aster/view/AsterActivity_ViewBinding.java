/*
 * Connects AsterActivity to its layout. The constructor finds the list, the search field, the
 * title row and include_tv, stores them in the activity, and attaches debounced click listeners
 * that call tolBar, defaultSort and allAster. These fields must be set before initViews uses
 * recyclerView and editText. unbind clears the four fields and the three listeners, and throws if
 * it is called a second time.
 */
package com.ap.astronomy.ui.aster.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.widget.ClearEditText;

public class AsterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AsterActivity target;

  private View view2131230800;

  private View view2131231119;

  private View view2131231120;

  public AsterActivity_ViewBinding(AsterActivity target) {
    // This form uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AsterActivity_ViewBinding(final AsterActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_aster, "field 'recyclerView'", CommRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'editText'", ClearEditText.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.include_tv = Utils.findRequiredViewAsType(source, R.id.include_tv, "field 'include_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.top_bar, "method 'tolBar'");
    view2131230800 = view;
    // The debounce drops a quick repeat click, while tolBar still applies its own isClickTwo check
    // before it scrolls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tolBar();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_default, "method 'defaultSort'");
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.defaultSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'allAster'");
    view2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allAster();
      }
    });
  }

  @Override
  public void unbind() {
    AsterActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
    target.llTitle = null;
    target.include_tv = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // the released activity.
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131231120.setOnClickListener(null);
    view2131231120 = null;

    // The base class unbind runs last, after this class has cleared its own bindings.
    super.unbind();
  }
}
