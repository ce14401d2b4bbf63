// Stand-in for the liudengjian image viewer: a full-window Dialog with a ViewPager of the images, a "n/N" bar and a "more" button.
package com.liudengjian.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.liudengjian.imageviewer.adapter.ImageViewerAdapter;
import com.liudengjian.imageviewer.config.ITConfig;
import com.liudengjian.imageviewer.net.impl.DefaultImageLoad;

import java.util.ArrayList;
import java.util.List;

public class ImageViewer {

    private final Context context;
    private List<String> images = new ArrayList<>();
    private int nowIndex;
    private boolean showMore;
    private boolean showScreen;
    private boolean showBar = true;
    private ImageViewerAdapter.OnImageViewerClick click;
    private ImageViewerAdapter.OnLongImageViewerClick longClick;
    private DefaultImageLoad imageLoad = new DefaultImageLoad();
    private ITConfig config;

    private ImageViewer(Context context) {
        this.context = context;
    }

    public static ImageViewer with(Context context) {
        return new ImageViewer(context);
    }

    public ImageViewer setImageList(List<String> images) {
        this.images = images;
        return this;
    }

    public ImageViewer setNowIndex(int nowIndex) {
        this.nowIndex = nowIndex;
        return this;
    }

    /**
     * Shows a "more" button that acts on the current image as a long press does.
     */
    public ImageViewer setShowMore(boolean showMore) {
        this.showMore = showMore;
        return this;
    }

    public ImageViewer setAdapterClick(ImageViewerAdapter.OnImageViewerClick click) {
        this.click = click;
        return this;
    }

    public ImageViewer setAdapterLongClick(ImageViewerAdapter.OnLongImageViewerClick longClick) {
        this.longClick = longClick;
        return this;
    }

    public ImageViewer setImageLoad(DefaultImageLoad imageLoad) {
        this.imageLoad = imageLoad;
        return this;
    }

    /**
     * true hides the status bar while the viewer is open.
     */
    public ImageViewer setShowScreen(boolean showScreen) {
        this.showScreen = showScreen;
        return this;
    }

    /**
     * true shows the "n/N" position bar.
     */
    public ImageViewer setShowBar(boolean showBar) {
        this.showBar = showBar;
        return this;
    }

    public ImageViewer setConfig(ITConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(context, showScreen
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
        FrameLayout root = new FrameLayout(context);
        final ViewPager pager = new ViewPager(context);
        pager.setAdapter(new ImageViewerAdapter(images, imageLoad, click, longClick, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }));
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView bar = new TextView(context);
        bar.setTextColor(Color.WHITE);
        bar.setPadding(30, 30, 30, 30);
        bar.setVisibility(showBar ? View.VISIBLE : View.GONE);
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        if (showMore && longClick != null) {
            TextView more = new TextView(context);
            more.setText("\u22EF");
            more.setTextColor(Color.WHITE);
            more.setTextSize(24);
            more.setPadding(30, 10, 30, 10);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    longClick.onLongImageViewerClick(v, pager.getCurrentItem());
                }
            });
            root.addView(more, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bar.setText((position + 1) + "/" + images.size());
            }
        });
        pager.setCurrentItem(nowIndex, false);
        bar.setText((pager.getCurrentItem() + 1) + "/" + images.size());
        dialog.setContentView(root);
        dialog.show();
    }
}
