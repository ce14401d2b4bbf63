/*
 * Opens the image viewer library on a list of image strings, starting at the given index. A long
 * press saves the pressed image through DonwloadSaveImg.
 */
package com.ap.astronomy.utils;

import android.content.Context;
import android.view.View;

import com.ap.astronomy.ui.subscribe.view.DonwloadSaveImg;
import com.liudengjian.imageviewer.ImageViewer;
import com.liudengjian.imageviewer.adapter.ImageViewerAdapter;
import com.liudengjian.imageviewer.config.ITConfig;
import com.liudengjian.imageviewer.net.impl.DefaultImageLoad;

import java.util.List;

/**
 * 第三方图片浏览框
 */
public class ImageViewerUtils {
    /**
     * position is used as the starting index into list, so it should be a valid index.
     */
    public static void show(Context context, List<String> list, int position){
        ImageViewer.with(context)
                .setImageList(list)
                .setNowIndex(position)
                .setShowMore(true)
                .setAdapterClick(new ImageViewerAdapter.OnImageViewerClick() {
                    @Override
                    public boolean onImageViewerClick(View view, int position) {
                        return false;
                    }
                })
                .setAdapterLongClick(new ImageViewerAdapter.OnLongImageViewerClick() {
                    @Override
                    public void onLongImageViewerClick(View view, int position) {
                        // This position is the one the viewer reports for the pressed image and
                        // shadows the method's starting index, so the saved image is the one on
                        // screen.
                        DonwloadSaveImg.donwloadImg(context, list.get(position));
                    }
                })
                .setImageLoad(new DefaultImageLoad())
                .setShowScreen(false)
                .setShowBar(true)
                .setConfig(new ITConfig())
                .show();
    }
}
