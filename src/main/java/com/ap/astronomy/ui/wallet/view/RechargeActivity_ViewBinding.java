/*
 * Binds RecordActivity's sibling RechargeActivity in ButterKnife style. The constructor looks up
 * four required views in the given root, stores them in the activity's fields, and wires the
 * commit view's click to recharge. unbind reverses this by clearing the fields and the click
 * listener. A second unbind throws because target is already null.
 */
package com.ap.astronomy.ui.wallet.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.widgets.XCFlowLayout;

public class RechargeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeActivity target;

  private View commitView;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // With no root given, the window's decor view is searched, so the content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View view) {
    super(target, view);
    this.target = target;

    // findRequiredViewAsType throws with the quoted description when the id is missing or the view
    // has another type, so a mismatched layout fails here.
    target.mEdittext = Utils.findRequiredViewAsType(view, R.id.editText, "field 'mEdittext'", EditText.class);
    target.gzNum = Utils.findRequiredViewAsType(view, R.id.recharge_gz, "field 'gzNum'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(view, R.id.recharge_disccount, "field 'mFlowLayout'", XCFlowLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(view, R.id.confirm_rg, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(view, R.id.tv_commit, "method 'recharge'");
    commitView = view;
    // DebouncingOnClickListener drops clicks that follow each other quickly, so a double tap on
    // commit calls recharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.mEdittext = null;
    target.gzNum = null;
    target.mFlowLayout = null;
    target.mRadioGroup = null;

    // commitView is kept only so its listener can be removed here.
    commitView.setOnClickListener(null);
    commitView = null;

    super.unbind();
  }
}
