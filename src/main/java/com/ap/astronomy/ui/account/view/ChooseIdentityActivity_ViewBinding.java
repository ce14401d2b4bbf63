/*
 * Connects ChooseIdentityActivity's fields and click handlers to views in its layout and releases
 * them in unbind. Taps on the two option rows go to normal and professional. The confirm view has
 * no field and goes only to confirm. The four text views are looked up just to fill fields.
 */
package com.ap.astronomy.ui.account.view;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

public class ChooseIdentityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseIdentityActivity target;

  private View llNormalView;
  private View llProfessionalView;
  private View btnConfirmView;

  /**
   * Binds against the window's decor view, so each id is searched across the whole window.
   */
  public ChooseIdentityActivity_ViewBinding(ChooseIdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseIdentityActivity_ViewBinding(final ChooseIdentityActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_normal, "field 'llNormal' and method 'normal'");
    target.llNormal = Utils.castView(view, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    llNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.normal();
      }
    });
    // The professional row and its check text are found under ll_identity and tv_identity, ids
    // that do not match the field names.
    view = Utils.findRequiredView(source, R.id.ll_identity, "field 'llProfessional' and method 'professional'");
    target.llProfessional = Utils.castView(view, R.id.ll_identity, "field 'llProfessional'", LinearLayout.class);
    llProfessionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.professional();
      }
    });
    // These views get no listener and are not kept in this class; unbind clears them only through
    // the activity's fields.
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", CheckedTextView.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvProfessional'", CheckedTextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    // btn_confirm is bound only for its click and kept in btnConfirmView so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseIdentityActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNormal = null;
    target.llProfessional = null;
    target.tvNormal = null;
    target.tvProfessional = null;
    target.tv1 = null;
    target.tv2 = null;

    // Only the three views with listeners are held here; each listener is cleared before its
    // reference is dropped.
    llNormalView.setOnClickListener(null);
    llNormalView = null;
    llProfessionalView.setOnClickListener(null);
    llProfessionalView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // The base class is unbound after this class's own fields are released.
    super.unbind();
  }
}
