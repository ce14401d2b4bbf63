// Stand-in for youth banner 1.4.x: the base of an app's image loader (e.g. a Glide one); Banner makes one page per image with it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
