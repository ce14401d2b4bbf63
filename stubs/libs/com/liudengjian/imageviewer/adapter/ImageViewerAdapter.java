// Stand-in for the liudengjian image viewer: the pager adapter of the viewer, one ImageView per url, with tap and long-press callbacks.
package com.liudengjian.imageviewer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.liudengjian.imageviewer.net.impl.DefaultImageLoad;

import java.util.List;

public class ImageViewerAdapter extends PagerAdapter {

    public interface OnImageViewerClick {
        /**
         * @return true when handled; false lets the viewer close
         */
        boolean onImageViewerClick(View view, int position);
    }

    public interface OnLongImageViewerClick {
        void onLongImageViewerClick(View view, int position);
    }

    private final List<String> images;
    private final DefaultImageLoad imageLoad;
    private final OnImageViewerClick click;
    private final OnLongImageViewerClick longClick;
    private final Runnable close;

    public ImageViewerAdapter(List<String> images, DefaultImageLoad imageLoad, OnImageViewerClick click,
                              OnLongImageViewerClick longClick, Runnable close) {
        this.images = images;
        this.imageLoad = imageLoad;
        this.click = click;
        this.longClick = longClick;
        this.close = close;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoad.loadImage(images.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click == null || !click.onImageViewerClick(v, position)) {
                    close.run();
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClick == null) {
                    return false;
                }
                longClick.onLongImageViewerClick(v, position);
                return true;
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
