/*
 * Binds PublishDetailActivity's view fields and click handlers with ButterKnife. The constructor
 * finds each view by id in the source view and assigns it to the activity. Clicks on image_zd call
 * zd() and clicks on btn_send call sendComment(). unbind clears the fields and listeners, and it
 * can be called only once.
 */
package com.ap.astronomy.ui.comment.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.recycler.CommRecyclerView;

public class PublishDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublishDetailActivity target;

  private View imageZdClickView;

  private View btnSendClickView;

  public PublishDetailActivity_ViewBinding(PublishDetailActivity target) {
    // Uses the window's decor view as the source, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PublishDetailActivity_ViewBinding(final PublishDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout mismatch fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_comment_detail, "field 'recyclerView'", CommRecyclerView.class);
    target.recyclerViewReplay = Utils.findRequiredViewAsType(source, R.id.recycle_replay, "field 'recyclerViewReplay'", CommRecyclerView.class);
    target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.tv_comment_total, "field 'tvCommentTotal'", TextView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    // image_zd is both a field and a click target, so it is looked up once, cast for the field and
    // kept for removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.image_zd, "field 'imageZd' and method 'zd'");
    target.imageZd = Utils.castView(view, R.id.image_zd, "field 'imageZd'", ImageView.class);
    imageZdClickView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendComment'");
    btnSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind() {
    PublishDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewReplay = null;
    target.tvCommentTotal = null;
    target.edComment = null;
    target.imageZd = null;

    // The listeners are detached and the view references dropped, so the binding no longer holds
    // views or the activity.
    imageZdClickView.setOnClickListener(null);
    imageZdClickView = null;
    btnSendClickView.setOnClickListener(null);
    btnSendClickView = null;

    super.unbind();
  }
}
