/*
 * Attaches SearchActivity's views: the ClearEditText, four CommRecyclerView lists (aster,
 * observatory, subject, subject2) and their title TextViews, then routes taps on tv_back to
 * target.back(). unbind clears every field it set and detaches the click before letting
 * BaseActivity_ViewBinding release its own bindings. Calling unbind twice throws.
 */
package com.ap.astronomy.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.widget.ClearEditText;

/**
 * Binds the search field, the four result lists with their titles, and the back click.
 */
public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity has no field for this view.
   */
  private View tvBackView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener captures it.
   */
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", ClearEditText.class);
    target.recyclerViewAster = Utils.findRequiredViewAsType(source, R.id.recycle_aster, "field 'recyclerViewAster'", CommRecyclerView.class);
    target.recyclerViewObservatory = Utils.findRequiredViewAsType(source, R.id.recycle_observatory, "field 'recyclerViewObservatory'", CommRecyclerView.class);
    target.recyclerViewSubject = Utils.findRequiredViewAsType(source, R.id.recycle_subject, "field 'recyclerViewSubject'", CommRecyclerView.class);
    target.recyclerViewSubject2 = Utils.findRequiredViewAsType(source, R.id.recycle_subject2, "field 'recyclerViewSubject2'", CommRecyclerView.class);
    target.tvAsterTitle = Utils.findRequiredViewAsType(source, R.id.tv_aster_title, "field 'tvAsterTitle'", TextView.class);
    target.tvObservatoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_observatory_title, "field 'tvObservatoryTitle'", TextView.class);
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvSubjectTitle'", TextView.class);
    target.tvSubjectTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_subject_title2, "field 'tvSubjectTitle2'", TextView.class);
    View view;
    // The description string names the method, so a missing tv_back fails with a message that
    // points at back().
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    tvBackView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a double tap does not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed = null;
    target.recyclerViewAster = null;
    target.recyclerViewObservatory = null;
    target.recyclerViewSubject = null;
    target.recyclerViewSubject2 = null;
    target.tvAsterTitle = null;
    target.tvObservatoryTitle = null;
    target.tvSubjectTitle = null;
    target.tvSubjectTitle2 = null;

    // The listener holds the activity, so it is removed before the view reference is dropped.
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    super.unbind();
  }
}
