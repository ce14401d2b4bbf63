package com.ap.astronomy.base.widget.web;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that lets its pull-to-refresh parent refresh only while the page is scrolled to its
 * top, so pulling down inside a scrolled page scrolls the page.
 */
public class MyWebView extends WebView {

    private SwipeRefreshLayout viewGroup;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(SwipeRefreshLayout viewGroup) {
        this.viewGroup = viewGroup;
        viewGroup.setEnabled(getScrollY() == 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (viewGroup != null) {
            viewGroup.setEnabled(t == 0);
        }
    }
}
