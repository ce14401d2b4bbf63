/*
 * Binds the observatory detail screen's views onto the activity's fields and sends five views'
 * clicks to its handler methods. The one-argument constructor uses the window's decor view as the
 * lookup root. The two-argument constructor finds each id under that root, casts the view where a
 * field needs it, and attaches a debouncing click listener. The clickable views are kept here so
 * unbind can detach their listeners and clear every bound field, after which this binding cannot
 * be used again.
 */
package com.ap.astronomy.ui.observatory.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;
import com.ap.astronomy.base.widget.RoundImageView;
import com.ap.astronomy.widgets.CommentView;

public class ObservatoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ObservatoryDetailActivity target;

  /**
   * Held only so unbind can remove each listener. The image and tv_right views are also bound
   * fields, while the share, tq and sub views are held only here.
   */
  private View imageClickView;
  private View tvRightClickView;
  private View shareClickView;
  private View tqClickView;
  private View subClickView;

  public ObservatoryDetailActivity_ViewBinding(ObservatoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ObservatoryDetailActivity_ViewBinding(final ObservatoryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the id is not in the layout,
    // so every id bound here must exist in the inflated view tree.
    view = Utils.findRequiredView(source, R.id.image, "field 'imageView' and method 'imageBig'");
    target.imageView = Utils.castView(view, R.id.image, "field 'imageView'", RoundImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageBig();
      }
    });
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", WebView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.CommentView_observatory, "field 'commentView'", CommentView.class);
    target.box = Utils.findRequiredViewAsType(source, R.id.sc_box, "field 'box'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'tvRight'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_tq, "method 'tq'");
    tqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tq();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'sub'");
    subClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler that receives the clicked view, so sub can read or change the
        // view that was tapped.
        target.sub(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ObservatoryDetailActivity target = this.target;
    // A second unbind call fails here instead of reaching the listener views, which have already
    // been cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.image1 = null;
    target.image2 = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvIntroduce = null;
    target.commentView = null;
    target.box = null;
    target.tvRight = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity, so
    // a view that is kept alive can no longer call into it.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    tqClickView.setOnClickListener(null);
    tqClickView = null;
    subClickView.setOnClickListener(null);
    subClickView = null;

    // The base binding is unbound last, after this subclass has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
