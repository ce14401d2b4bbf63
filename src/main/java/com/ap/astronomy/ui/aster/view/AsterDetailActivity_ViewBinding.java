/*
 * Connects AsterDetailActivity's annotated fields and click methods to the views under a given
 * root. The constructor finds each required view by id, casts it and stores it on the activity;
 * for clickable views it also keeps the view in a field and sets a DebouncingOnClickListener that
 * forwards to the matching activity method. unbind undoes this in reverse: it clears the
 * activity's fields, removes each click listener and then lets the base class clean up.
 */
package com.ap.astronomy.ui.aster.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.widgets.CommentView;

public class AsterDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AsterDetailActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296485;

  private View view2131297121;

  private View view2131296496;

  private View view2131297126;

  private View view2131297129;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  public AsterDetailActivity_ViewBinding(AsterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AsterDetailActivity_ViewBinding(final AsterDetailActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the text names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.image_aster, "field 'imageViewAster' and method 'imagesBig'");
    target.imageViewAster = Utils.castView(view, R.id.image_aster, "field 'imageViewAster'", ImageView.class);
    view2131296485 = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a double
    // tap runs imagesBig once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imagesBig();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.aster_view, "field 'commentView'", CommentView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.include_tv, "field 'tvTitle'", TextView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.like_box, "field 'box'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'tvRight'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131297121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRight();
      }
    });
    // image_more, tv_share and tv_sub have no field on the activity; only their click methods are
    // bound.
    view = Utils.findRequiredView(source, R.id.image_more, "method 'images'");
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.images();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'sub'");
    view2131297129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
  }

  @Override
  public void unbind() {
    AsterDetailActivity target = this.target;
    // A second unbind throws instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAster = null;
    target.tvContent = null;
    target.commentView = null;
    target.tvTitle = null;
    target.box = null;
    target.tvRight = null;

    // Listeners are removed so the views no longer hold the anonymous classes that refer to the
    // activity.
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131297121.setOnClickListener(null);
    view2131297121 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
    view2131297129.setOnClickListener(null);
    view2131297129 = null;

    // The base class is unbound last, after this class has released its own views.
    super.unbind();
  }
}
