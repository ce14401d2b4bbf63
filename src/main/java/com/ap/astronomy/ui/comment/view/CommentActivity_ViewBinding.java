/*
 * Butter Knife binding that fills CommentActivity's tvTotal and recyclerView from the decor view
 * or a given root, and clears them on unbind. findRequiredViewAsType throws when the id is missing
 * or the view has another type, so the layout must keep tv_total and recycle_comment.
 */
package com.ap.astronomy.ui.comment.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

/**
 * Binds the comment count title and the comment list.
 */
public class CommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_comment, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.recyclerView = null;

    super.unbind();
  }
}
