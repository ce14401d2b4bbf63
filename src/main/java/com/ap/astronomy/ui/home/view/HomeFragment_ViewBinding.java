/*
 * Connects a HomeFragment to the views of its inflated layout through Butter Knife. The
 * constructor looks up each required view by resource id and stores it in the fragment's fields.
 * It also attaches click listeners that call fragment methods, and unbind reverses all of it. The
 * fragment's view fields hold views only between construction and unbind, and each binding can be
 * unbound once.
 */
package com.ap.astronomy.ui.home.view;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

/**
 * Holds the fragment as target until unbind, which sets it to null and uses that null to refuse a
 * second unbind.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These six fields keep the views that got click listeners, one per handler method, so unbind
   * can detach each listener without looking the view up again.
   */
  private View view2131296982;

  private View view2131297008;

  private View view2131296604;

  private View view2131296561;

  private View view2131296562;

  private View view2131296600;

  /**
   * Looks up every view under source, the root of the fragment's layout, so it must run after that
   * layout is inflated. A missing id, or a view of another class, stops the binding with an
   * exception whose message names the field or method from the description string.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view with the given id under source, casts it to the given class and
    // assigns it straight into the fragment's field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.imageAster1 = Utils.findRequiredViewAsType(source, R.id.image_aster1, "field 'imageAster1'", ImageView.class);
    target.imageAster2 = Utils.findRequiredViewAsType(source, R.id.image_aster2, "field 'imageAster2'", ImageView.class);
    target.imageAster4 = Utils.findRequiredViewAsType(source, R.id.image_aster4, "field 'imageAster4'", ImageView.class);
    target.imageAster3 = Utils.findRequiredViewAsType(source, R.id.image_aster3, "field 'imageAster3'", ImageView.class);
    target.imageAster5 = Utils.findRequiredViewAsType(source, R.id.image_aster5, "field 'imageAster5'", ImageView.class);
    target.recyclerViewObservatory = Utils.findRequiredViewAsType(source, R.id.recycle_observatory, "field 'recyclerViewObservatory'", CommRecyclerView.class);
    target.recyclerViewInformation = Utils.findRequiredViewAsType(source, R.id.recycle_information, "field 'recyclerViewInformation'", CommRecyclerView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.page, "field 'pager'", ViewPager.class);
    target.orderEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'orderEmpty'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.tvAster1 = Utils.findRequiredViewAsType(source, R.id.tv_aster1, "field 'tvAster1'", TextView.class);
    target.tvAster2 = Utils.findRequiredViewAsType(source, R.id.tv_aster2, "field 'tvAster2'", TextView.class);
    target.tvAster3 = Utils.findRequiredViewAsType(source, R.id.tv_aster3, "field 'tvAster3'", TextView.class);
    target.tvAster4 = Utils.findRequiredViewAsType(source, R.id.tv_aster4, "field 'tvAster4'", TextView.class);
    target.tvAster5 = Utils.findRequiredViewAsType(source, R.id.tv_aster5, "field 'tvAster5'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.llInfoTitle = Utils.findRequiredViewAsType(source, R.id.ll_info_title, "field 'llInfoTitle'", LinearLayout.class);
    target.llInfoTop = Utils.findRequiredViewAsType(source, R.id.ll_info_top, "field 'llInfoTop'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.flayout_ptr, "field 'refreshLayout'", RefreshLayout.class);
    // The one local view variable is reused for every click target, and each view is copied into
    // its own field first so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.top_bar, "method 'tolBar'");
    view2131296982 = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // on the top bar calls tolBar once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tolBar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_information, "method 'allInformation'");
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allInformation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'search'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_hot, "method 'hotAll'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hotAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all_observatory, "method 'observatory'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.observatory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'order'");
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of the method can still
    // null out the fragment's view fields.
    HomeFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the fragment outlive its view hierarchy without holding on to
    // it, so code that reads these fields after unbind gets null.
    target.banner = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.imageAster1 = null;
    target.imageAster2 = null;
    target.imageAster4 = null;
    target.imageAster3 = null;
    target.imageAster5 = null;
    target.recyclerViewObservatory = null;
    target.recyclerViewInformation = null;
    target.pager = null;
    target.orderEmpty = null;
    target.scrollView = null;
    target.tvAster1 = null;
    target.tvAster2 = null;
    target.tvAster3 = null;
    target.tvAster4 = null;
    target.tvAster5 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.llInfoTitle = null;
    target.llInfoTop = null;
    target.refreshLayout = null;

    // Each listener is removed before its field is cleared, because the anonymous listener holds
    // the fragment and would otherwise keep it reachable from the view.
    view2131296982.setOnClickListener(null);
    view2131296982 = null;
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
