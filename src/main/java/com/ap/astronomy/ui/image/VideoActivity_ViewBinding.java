package com.ap.astronomy.ui.image;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity_ViewBinding;

/**
 * Binds VideoActivity's VideoView and the overlay image_start, and makes a tap on the overlay call
 * video(). The base binding is set up first and torn down last.
 */
public class VideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoActivity target;

  private View imageStartView;

  public VideoActivity_ViewBinding(VideoActivity target) {
    // When no root is given, the window's decor view is used, so ids anywhere in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    // image_start is both the imageView field and the click target that replays the video.
    view = Utils.findRequiredView(source, R.id.image_start, "field 'imageView' and method 'video'");
    target.imageView = Utils.castView(view, R.id.image_start, "field 'imageView'", ImageView.class);
    imageStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video();
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.imageView = null;

    imageStartView.setOnClickListener(null);
    imageStartView = null;

    // The base class's bindings are cleared only after this class has released its own.
    super.unbind();
  }
}
