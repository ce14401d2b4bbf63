/*
 * Binds the views of the TimeSelectorActivity layout to the activity's fields and wires a tap on
 * the confirm view to the activity's confirm method. The two-argument constructor looks everything
 * up under the given root view. The one-argument form uses the activity window's decor view as
 * that root. unbind may run only once: it clears the bound fields, detaches the click listener,
 * and then lets the base binding clear its own part.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ldf.calendar.view.MonthPager;

public class TimeSelectorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TimeSelectorActivity target;

  /**
   * Keeps the confirm view so that unbind can remove its click listener later.
   */
  private View view2131297037;

  public TimeSelectorActivity_ViewBinding(TimeSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeSelectorActivity_ViewBinding(final TimeSelectorActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of another type makes ButterKnife throw,
    // and the quoted text in its message names the field.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.show_year_view, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.show_month_view, "field 'tvMonth'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CoordinatorLayout.class);
    target.monthPager = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'monthPager'", MonthPager.class);
    target.nextMonthBtn = Utils.findRequiredViewAsType(source, R.id.next_month, "field 'nextMonthBtn'", TextView.class);
    target.lastMonthBtn = Utils.findRequiredViewAsType(source, R.id.last_month, "field 'lastMonthBtn'", TextView.class);
    target.flTime = Utils.findRequiredViewAsType(source, R.id.fl_time, "field 'flTime'", LinearLayout.class);
    target.tvChooseSd = Utils.findRequiredViewAsType(source, R.id.tv_choose_sd, "field 'tvChooseSd'", TextView.class);
    target.llChooseSd = Utils.findRequiredViewAsType(source, R.id.ll_choose_sd, "field 'llChooseSd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view2131297037 = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap calls confirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    TimeSelectorActivity target = this.target;
    // Because target is set to null on the next line, a second unbind call fails here instead of
    // clearing fields on a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tvMonth = null;
    target.content = null;
    target.monthPager = null;
    target.nextMonthBtn = null;
    target.lastMonthBtn = null;
    target.flTime = null;
    target.tvChooseSd = null;
    target.llChooseSd = null;

    view2131297037.setOnClickListener(null);
    view2131297037 = null;

    // The subclass fields are cleared before the base binding releases its own views.
    super.unbind();
  }
}
