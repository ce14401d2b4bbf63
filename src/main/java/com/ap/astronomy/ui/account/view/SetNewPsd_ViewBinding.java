/*
 * Connects SetNewPsd to its layout. The constructor looks up the two password fields, stores them
 * in the activity, and attaches debounced click listeners that call confirm and back. unbind
 * reverses all of this and may run only once.
 */
package com.ap.astronomy.ui.account.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.widget.ClearEditText;

public class SetNewPsd_ViewBinding extends BaseActivity_ViewBinding {
  private SetNewPsd target;

  private View view2131230829;

  private View view2131231208;

  public SetNewPsd_ViewBinding(SetNewPsd target) {
    // This form uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SetNewPsd_ViewBinding(final SetNewPsd target, View source) {
    super(target, source);

    this.target = target;

    target.edSetPsd = Utils.findRequiredViewAsType(source, R.id.ed_new_psd, "field 'edSetPsd'", ClearEditText.class);
    target.edConfirmPsd = Utils.findRequiredViewAsType(source, R.id.ed_confirm_psd, "field 'edConfirmPsd'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view2131230829 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not send two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view2131231208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SetNewPsd target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSetPsd = null;
    target.edConfirmPsd = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // the released activity.
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131231208.setOnClickListener(null);
    view2131231208 = null;

    super.unbind();
  }
}
