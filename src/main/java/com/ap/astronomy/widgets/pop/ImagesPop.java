/*
 * A centered image viewer built on Banner, with autoplay off and swiping on. setData gives it the
 * image list, loaded through GlideImageLoader, and shows the total as "/n". A page listener keeps
 * the current-page text and the position field in step with the shown page. setData has to be
 * called before anything appears, and each call attaches a new page listener.
 */
package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 图片浏览弹窗
 */
public class ImagesPop extends BasePopupWindow {
    private Banner banner;
    private List<String> imageList;
    private TextView tvNowItem;
    private TextView tvTotalItem;
    /**
     * Zero-based index of the shown page. The text shows it plus one.
     */
    private int position=0;
    private ImageView imageLeft;
    private ImageView imageRight;


    public ImagesPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);//设置弹出方向方向
        init();
    }

    private void init() {
        banner = (Banner) findViewById(R.id.banner_image);
        tvNowItem = (TextView) findViewById(R.id.tv_now_item);
        tvTotalItem = (TextView) findViewById(R.id.tv_total_item);
        // Shows "1" before any data is set, because position starts at 0.
        tvNowItem.setText(String.valueOf(position + 1));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_images);
    }


    public void setData(List<String> imageList) {
        this.imageList = imageList;
        // For example, five images show "/5" next to the current-page text, which reads "1" to
        // start.
        tvTotalItem.setText("/" + imageList.size());
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(this.imageList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播，默认为true
        banner.isAutoPlay(false);
        //设置是否滑动
        banner.setViewPagerIsScroll(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // The listener is attached after start(), so only page changes from then on update the
        // counter.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows "1", and the last of five pages shows "5".
                tvNowItem.setText(String.valueOf(position+1));
                ImagesPop.this.position=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
