/*
 * Binds InForDetailActivity's fields to its layout and connects three clickable views. image1 goes
 * to imageBig, iamge_share to share and btn_send to btnSendComment. A lookup throws when a
 * required view is missing or has another type, and each click passes through
 * DebouncingOnClickListener. unbind nulls every field the constructor set and removes the three
 * listeners before calling the base unbind; a second call throws.
 */
package com.ap.astronomy.ui.subject.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.widgets.CommentView;

public class InForDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

  private InForDetailActivity target;

  /**
   * The three clicked views are held so that unbind can remove their listeners. Of the three, only
   * image1 also backs a field on the activity.
   */
  private View image1ClickView;
  private View shareClickView;
  private View sendClickView;

  public InForDetailActivity_ViewBinding(InForDetailActivity activity) {
    // Binds against the decor view, so ids are looked up across the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  public InForDetailActivity_ViewBinding(final InForDetailActivity target, View source) {
    super(target,source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.box_like, "field 'box'", CheckBox.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
    View view;
    // image1 is found once as a View for the click listener, then cast to ImageView for
    // imageView1.
    view = Utils.findRequiredView(source, R.id.image1, "field 'imageView1' and method 'imageBig'");
    target.imageView1 = Utils.castView(view, R.id.image1, "field 'imageView1'", ImageView.class);
    image1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.imageBig();
      }
    });
    // CommentView is this app's widget. The lookup throws in the same way if comment_information
    // is missing or has another type.
    target.discussionView = Utils.findRequiredViewAsType(source, R.id.comment_information, "field 'discussionView'", CommentView.class);
    target.edComment = Utils.findRequiredViewAsType(source, R.id.ed_comment, "field 'edComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iamge_share, "method 'share'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'btnSendComment'");
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnSendComment();
      }
    });
  }

  @Override
  public void unbind() {
    InForDetailActivity target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvView = null;
    target.box = null;
    target.tvContent1 = null;
    target.tvContent = null;
    target.imageView1 = null;
    target.discussionView = null;
    target.edComment = null;

    image1ClickView.setOnClickListener(null);
    image1ClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;

    // The base class is unbound last, after this class's own fields and listeners.
    super.unbind();
  }
}
