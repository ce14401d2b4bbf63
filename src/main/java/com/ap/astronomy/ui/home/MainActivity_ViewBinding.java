/*
 * Connects MainActivity's layout to its fields: the frame, radio group and subject button are
 * looked up by id and stored on the activity. The image_sub view forwards clicks to sub() through
 * a debouncing listener. unbind undoes each step and clears target first, so a second unbind
 * throws IllegalStateException.
 */
package com.ap.astronomy.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View imageSubView;

  public MainActivity_ViewBinding(MainActivity target) {
    // This one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.main_rg, "field 'rg'", RadioGroup.class);
    target.rbSubject = Utils.findRequiredViewAsType(source, R.id.rb_subject, "field 'rbSubject'", RadioButton.class);
    View view = Utils.findRequiredView(source, R.id.image_sub, "method 'sub'");
    imageSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.rg = null;
    target.rbSubject = null;

    // The listener is removed so the view no longer calls into the unbound activity.
    imageSubView.setOnClickListener(null);
    imageSubView = null;

    super.unbind();
  }
}
