/*
 * Generic ViewPager adapter that inflates one page per list entry from the given layout and hands
 * it to the subclass's bindView to fill. A tap on any page casts its entry to HomeEntity.OrderBean
 * and opens OrderDetailActivity with that order's id under "order_id", so T must be that type for
 * clicks to work. Each page serves as its own key object: it is added to the container on
 * instantiate and removed on destroy.
 */
package com.ap.astronomy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ap.astronomy.entity.HomeEntity;
import com.ap.astronomy.ui.orderdetail.view.OrderDetailActivity;

import java.util.List;

public abstract class MainOrderAdapter<T> extends PagerAdapter {
    private Context mContext;
    private List<T> dataList;
    private int converId;
    /**
     * Looked up by position in getView and capped at 20 entries.
     */
    private LruCache<Integer, View> viewCache;
    private LayoutInflater layoutInflater;

    /**
     * @param context  上下文
     * @param layoutId 将要添加信息的segment布局id
     * @param data     数据集合
     */
    public MainOrderAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        dataList = data;
        converId = layoutId;
        layoutInflater = LayoutInflater.from(context);
        viewCache = new LruCache<>(20);
    }

    @Override
    public int getCount() {
        // The size is read from the live list, so after the list changes the pager needs
        // notifyDataSetChanged to see the new count.
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = getView(container, position);

        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the entry is not a HomeEntity.OrderBean, this cast throws ClassCastException
                // at tap time.
                HomeEntity.OrderBean orderBean = (HomeEntity.OrderBean) dataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", orderBean.id);
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // bindView runs after the default click listener is set, so a subclass may replace it.
        bindView(view, dataList.get(position), position);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public View getView(ViewGroup container, int position) {
        // A cached view is reused for the same position; otherwise a new page is inflated without
        // attaching it, because instantiateItem adds it.
        View view = viewCache.get(position);
        if (null == view) {
            view = layoutInflater.inflate(converId, container, false);
        }
        // The position is stored as the tag so code holding only the view can tell which page it
        // is.
        view.setTag(position);
        return view;
    }

    /**
     * 抽象方法，填充页面数据
     */
    public abstract void bindView(View converView, T data, int position);

}
