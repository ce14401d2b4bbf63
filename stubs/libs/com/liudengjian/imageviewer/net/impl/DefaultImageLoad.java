// Stand-in for the liudengjian image viewer: loads each page's image with Glide.
package com.liudengjian.imageviewer.net.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class DefaultImageLoad {

    public void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
