/*
 * Binds CooperationActivity's two input fields and its list with ButterKnife, and routes clicks on
 * tv_commit to commit(). unbind clears those fields, removes the click listener and hands over to
 * the base binding. unbind may run only once.
 */
package com.ap.astronomy.ui.cooperation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;
import com.ap.astronomy.base.widget.ClearEditText;

public class CooperationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CooperationActivity target;

  private View tvCommitClickView;

  public CooperationActivity_ViewBinding(CooperationActivity target) {
    // Uses the decor view as the lookup root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CooperationActivity_ViewBinding(final CooperationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'edEmail'", ClearEditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_cooperation, "field 'recyclerView'", CommRecyclerView.class);
    // tv_commit has no field of its own; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    tvCommitClickView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // which limits double submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    CooperationActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edEmail = null;
    target.edPhone = null;
    target.recyclerView = null;

    // Detaching the listener drops the view's reference back to the activity through the click
    // callback.
    tvCommitClickView.setOnClickListener(null);
    tvCommitClickView = null;

    super.unbind();
  }
}
