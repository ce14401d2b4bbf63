/*
 * Butter Knife binding for CommentDetailActivity. It looks up both lists, the reply count and the
 * input box, and puts a DebouncingOnClickListener on btn_send that calls sendComment. The send
 * view is kept in a field so that unbind can detach its listener. unbind clears every bound field
 * and then the base bindings, and it may run only once. Each lookup is required, so the layout
 * must keep all five ids.
 */
package com.ap.astronomy.ui.comment.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the comment, the reply count and list, the reply box and its send button.
 */
public class CommentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentDetailActivity target;

  /**
   * Held only so that unbind can remove the click listener.
   */
  private View btnSendClickView;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_comment_detail, "field 'recyclerView'", CommRecyclerView.class);
    target.recyclerViewReplay = Utils.findRequiredViewAsType(source, R.id.recycle_replay, "field 'recyclerViewReplay'", CommRecyclerView.class);
    target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.tv_comment_total, "field 'tvCommentTotal'", TextView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendComment'");
    btnSendClickView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not call sendComment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewReplay = null;
    target.tvCommentTotal = null;
    target.edComment = null;

    btnSendClickView.setOnClickListener(null);
    btnSendClickView = null;

    super.unbind();
  }
}
