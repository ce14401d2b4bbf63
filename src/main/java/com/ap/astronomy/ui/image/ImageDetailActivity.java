/*
 * Shows the images whose paths arrive in the "path" extra as a swipeable banner. Images load
 * through GlideImageLoader, auto play is off, and the indicator is centered.
 */
package com.ap.astronomy.ui.image;

import android.os.Bundle;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;

public class ImageDetailActivity extends BaseActivity {

    Banner banner;
    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, the banner is never given images or started and stays empty.
        if (bundle != null){
            ArrayList<String> listPath = bundle.getStringArrayList("path");
            bundle.getInt("position", 0);

            // The loader must be set before start(), which is the call that loads and shows the
            // images.
            banner.setImageLoader(new GlideImageLoader());

            //设置图片集合
            banner.setImages(listPath);

            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Accordion);

            //设置自动轮播
            banner.isAutoPlay(false);


            //设置是否可以手动滑动
            banner.setViewPagerIsScroll(true);

            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.CENTER);

            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_image;
    }


}
