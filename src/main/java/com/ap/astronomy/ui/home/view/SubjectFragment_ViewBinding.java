/*
 * Binds SubjectFragment's radio group to the field rg, and makes a click on top_bar call tolBar
 * through a debouncing listener. unbind clears both and throws if it is called twice.
 */
package com.ap.astronomy.ui.home.view;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;

public class SubjectFragment_ViewBinding implements Unbinder {
  private SubjectFragment target;

  private View topBarView;

  public SubjectFragment_ViewBinding(final SubjectFragment target, View source) {
    this.target = target;

    View view;
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg_subject, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.top_bar, "method 'tolBar'");
    // Kept only so unbind can remove the listener. The fragment has no field for this view.
    topBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tolBar();
      }
    });
  }

  @Override
  public void unbind() {
    SubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;

    topBarView.setOnClickListener(null);
    topBarView = null;
  }
}
