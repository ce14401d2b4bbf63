/*
 * Connects RegisterActivity to its layout. It stores the account, code, password and confirmation
 * fields and the code label in the activity. Clicks on the code label, register button, login
 * label and back label are routed to sendCode, register, login and back. unbind reverses this and
 * sets tvCode to null, which RegisterActivity's timer callbacks check for before touching the
 * label.
 */
package com.ap.astronomy.ui.account.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.widget.ClearEditText;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Keeps the bound activity for unbind; null means the bindings have already been cleared.
   */
  private RegisterActivity target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View tvCodeView;
  private View registerView;
  private View loginView;
  private View backView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type fails at once with the quoted description.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", ClearEditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", ClearEditText.class);
    target.edSetPsd = Utils.findRequiredViewAsType(source, R.id.ed_set_password, "field 'edSetPsd'", ClearEditText.class);
    target.edConfirmPsd = Utils.findRequiredViewAsType(source, R.id.ed_confirm_password, "field 'edConfirmPsd'", ClearEditText.class);
    View view;
    // The code label is both a field and a click target, so it is looked up once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'sendCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    // The register button is needed only for its click, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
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
    RegisterActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.edSetPsd = null;
    target.edConfirmPsd = null;
    // Clearing tvCode makes any later timer tick or onFinish skip the label.
    target.tvCode = null;

    // Each listener is detached before its reference is dropped.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The superclass bindings are cleared last.
    super.unbind();
  }
}
