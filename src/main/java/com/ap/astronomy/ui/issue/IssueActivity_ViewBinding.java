/*
 * Binds IssueActivity's edContent and recyclerView from ed_content and recycle_media, and wires
 * taps on tv_commit to commit(). unbind clears both fields and detaches the click, then calls the
 * base unbind. Calling unbind twice throws.
 */
package com.ap.astronomy.ui.issue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

/**
 * Binds the text field, the media grid and the publish button.
 */
public class IssueActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IssueActivity target;

  /**
   * Held only so unbind can detach the listener.
   */
  private View tvCommitClickView;

  public IssueActivity_ViewBinding(IssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IssueActivity_ViewBinding(final IssueActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_media, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    tvCommitClickView = view;
    // The debounced listener drops a second tap that arrives before the first is handled, so a
    // double tap does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    IssueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.recyclerView = null;

    // Removing the listener releases the activity it captured.
    tvCommitClickView.setOnClickListener(null);
    tvCommitClickView = null;

    super.unbind();
  }
}
