/*
 * Butter Knife binding for InputObjActivity. The constructor finds each required view by id,
 * assigns it to the activity's fields and wraps the back and confirm views in debouncing click
 * listeners that call back() and confirm(). unbind reverses this and may run only once.
 */
package com.ap.astronomy.ui.subscribe.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.widget.ClearEditText;

public class InputObjActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InputObjActivity target;

  private View viewTvBack;

  private View viewTvConfirm;

  public InputObjActivity_ViewBinding(InputObjActivity target) {
    // Binds against the window's decor view, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public InputObjActivity_ViewBinding(final InputObjActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.edH = Utils.findRequiredViewAsType(source, R.id.ed_h, "field 'edH'", EditText.class);
    target.edM = Utils.findRequiredViewAsType(source, R.id.ed_m, "field 'edM'", EditText.class);
    target.edS = Utils.findRequiredViewAsType(source, R.id.ed_s, "field 'edS'", EditText.class);
    target.ed1 = Utils.findRequiredViewAsType(source, R.id.ed_1, "field 'ed1'", EditText.class);
    target.ed2 = Utils.findRequiredViewAsType(source, R.id.ed_2, "field 'ed2'", EditText.class);
    target.ed3 = Utils.findRequiredViewAsType(source, R.id.ed_3, "field 'ed3'", EditText.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.ivObjSearch = Utils.findRequiredViewAsType(source, R.id.iv_obj_search, "field 'ivObjSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    viewTvBack = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    InputObjActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edH = null;
    target.edM = null;
    target.edS = null;
    target.ed1 = null;
    target.ed2 = null;
    target.ed3 = null;
    target.etSearch = null;
    target.ivObjSearch = null;

    // Removing the listeners drops the views' references to the activity before super.unbind runs.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    super.unbind();
  }
}
