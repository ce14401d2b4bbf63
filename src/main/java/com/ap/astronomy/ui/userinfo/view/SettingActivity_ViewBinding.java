/*
 * Connects the two settings rows to SettingActivity. The constructor looks up tv_logout and
 * tv_del_account under the given root and sets debounced listeners that call logOut and
 * delAccount. unbind detaches both listeners, drops the stored views, and then lets the base
 * binding clear its part. unbind works once; a second call throws.
 */
package com.ap.astronomy.ui.userinfo.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

/**
 * Binds the sign-out and delete-account clicks.
 */
public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  private View tvLogoutClickView;

  private View tvDelAccountClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form binds against the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the method it was
    // meant for.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'logOut'");
    tvLogoutClickView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not sign out twice or
    // open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_account, "method 'delAccount'");
    tvDelAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delAccount();
      }
    });
  }

  @Override
  public void unbind() {
    // The null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvLogoutClickView.setOnClickListener(null);
    tvLogoutClickView = null;
    tvDelAccountClickView.setOnClickListener(null);
    tvDelAccountClickView = null;

    super.unbind();
  }
}
