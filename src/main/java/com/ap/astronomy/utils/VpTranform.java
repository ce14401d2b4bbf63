/*
 * A ViewPager page transformer that scales, fades and raises each page according to its distance
 * from the centre.
 */
package com.ap.astronomy.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * description:图片缩放动画
 */

public class VpTranform implements ViewPager.PageTransformer {
    private float MIN_SCALE = 0.8f;
    private float MIN_ALPHA = 0.5f;
    private float MIN_TRANSLATE = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1.0F || position > 1.0F) {
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else {
            // With d = |position|, scale runs from 1 at the centre to 0.8 at d = 1, and alpha runs
            // from 1 to 0.5. Scale is never below alpha here, so the alpha set equals the scale:
            // 0.9 at position 0.5, for example.
            float alpha = MIN_ALPHA + (1 - Math.abs(position)) * (1 - MIN_ALPHA);
            float scale = Math.max(MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE), MIN_ALPHA);
            view.setAlpha(Math.max(scale, alpha));
            view.setScaleX(scale);
            view.setScaleY(scale);
            float translationZ = MIN_ALPHA + (1 - Math.abs(position)) * (1 - MIN_ALPHA);
            view.setTranslationZ(translationZ);
        }
    }
}
