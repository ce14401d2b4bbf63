/*
 * Connects ForgetActivity to its layout. It looks up the two input fields, the code label and the
 * confirm button, and stores them in the activity's fields. Clicks on the code label, the confirm
 * button and the back label are routed to sendCode, confirm and back. unbind undoes all of this,
 * after which the activity's view fields are null again.
 */
package com.ap.astronomy.ui.account.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.widget.ClearEditText;

public class ForgetActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Keeps the bound activity so that unbind can clear its fields; a null value marks the bindings
   * as already cleared.
   */
  private ForgetActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View tvCodeView;
  private View btnConfirmView;
  private View backView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // a different type.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", ClearEditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'sendCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot send two code
    // requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.tvCode = null;
    target.btnConfirm = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the finished activity.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The superclass clears its own bindings only after this class has cleared the ones it owns.
    super.unbind();
  }
}
