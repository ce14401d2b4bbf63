package com.ap.astronomy.base.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads network images into ImageViews with Glide.
 */
public class GlideUtils {

    private static GlideUtils instance;

    private GlideUtils() {
    }

    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * resId shows while loading and stays when the url is empty or fails.
     */
    public void loadImage(Context context, ImageView imageView, String url, @DrawableRes int resId) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)
                .error(resId);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Cropped to the view and drawn with 8dp corners; resId shows while loading and on failure.
     */
    public void loadImageRound(Context context, ImageView imageView, String url, @DrawableRes int resId) {
        RequestOptions options = new RequestOptions()
                .placeholder(resId)
                .error(resId)
                .transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dipToPx(context, 8)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Coupon image: cropped to the view and drawn with 5dp corners.
     */
    public void loadImageRoundYH(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dipToPx(context, 5)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
