/*
 * Connects LoginActivity to its layout. It stores the account field, the password field and the
 * privacy checkbox in the activity. Five clickable views are wired to ys, register, login, forget
 * and vxLogin. Only those three widgets become activity fields; the clickable views stay here,
 * where unbind uses them to detach their listeners before it clears the fields.
 */
package com.ap.astronomy.ui.account.view;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.widget.ClearEditText;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Keeps the bound activity for unbind; null means the bindings have already been cleared.
   */
  private LoginActivity target;

  /**
   * The five clickable views are kept only so unbind can remove their listeners.
   */
  private View clauseView;
  private View registerView;
  private View loginView;
  private View forgetView;
  private View otherLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type fails at once with the quoted description.
    target.edAccount = Utils.findRequiredViewAsType(source, R.id.ed_account, "field 'edAccount'", ClearEditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", ClearEditText.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box, "field 'box'", CheckBox.class);
    View view;
    // This view is needed only for its click, so it is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_clause, "method 'ys'");
    clauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ys();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap starts only one
    // login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'forget'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    // The other-login label starts vxLogin, which still requires the privacy box to be ticked.
    view = Utils.findRequiredView(source, R.id.tv_other_login, "method 'vxLogin'");
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vxLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edAccount = null;
    target.edPassword = null;
    target.box = null;

    // Each listener is detached before its reference is dropped.
    clauseView.setOnClickListener(null);
    clauseView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;

    // The superclass bindings are cleared last.
    super.unbind();
  }
}
