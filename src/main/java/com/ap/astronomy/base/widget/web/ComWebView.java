/*
 * A compound view that inflates a layout holding a progress bar, a MyWebView and a
 * SwipeRefreshLayout, then sets up the web view's settings and clients in initViews. Pages load
 * through loadWeb. The chrome client drives the progress bar and copies page titles to the host
 * Activity. The view client keeps http and https links inside this view, cancels loads on SSL
 * errors and records load failures in isError, which loadWeb resets and getError reports. A
 * pull-to-refresh calls the registered listener. The pull is only allowed once the page is
 * scrolled to its top.
 */
package com.ap.astronomy.base.widget.web;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ap.astronomy.R;

public class ComWebView extends LinearLayout {

    private ProgressBar progressBar;
    private MyWebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Written by the WebViewClient on any reported load error and by loadWeb; callers poll it
     * through getError.
     */
    private boolean isError = false;

    /**
     * May stay null; the refresh callback checks for that before calling it.
     */
    private OnWebRefreshListener onWebRefreshListener;

    public interface OnWebRefreshListener {
        /**
         * web刷新
         */
        void webRefresh();
    }

    public ComWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Attaching to this layout makes the inflated children ours, so the findViewById calls
        // below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.base_js_web_view, this, true);

        progressBar = findViewById(R.id.pb_web);
        webView = findViewById(R.id.web_js);
        swipeRefreshLayout = findViewById(R.id.swipe);

        // Passes the refresh container to the web view before any listeners are wired up.
        webView.setViewGroup(swipeRefreshLayout);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 清除缓存与浏览记录
        webView.clearCache(true);
        webView.clearHistory();
        webView.requestFocus();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // 阻塞网络图片加载
        webSettings.setBlockNetworkImage(true);
        // 开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        // 开启文件访问
        webSettings.setAllowFileAccess(true);
        // 禁止越界滚动
        setOverScrollMode(OVER_SCROLL_NEVER);
        // 垂直排列
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The check is strictly greater than, so API 21 itself keeps the platform's default
        // mixed-content mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // 允许加载http和https混合的页面
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 解除图片加载阻塞
        webSettings.setBlockNetworkImage(false);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onWebRefreshListener != null) {
                    onWebRefreshListener.webRefresh();
                }
                // The spinner is cleared right after the listener returns, so it does not wait for
                // any reload to finish.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent,
                                            View child) {
                // While the page is scrolled down, true is returned and a downward drag scrolls
                // the page; only at scrollY 0 does the same drag start a refresh.
                return webView.getScrollY() > 0;
            }
        });

        // 监听加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // newProgress runs from 0 to 100; the bar is only updated here, never hidden.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's title becomes the title of the screen holding this view.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setTitle(title);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时拒绝加载
                handler.cancel();
            }

            /**
             * http/https 链接在当前WebView中加载
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("http://") ||
                        url.startsWith("https://")) {
                    webView.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The request is not checked, so a failed sub-resource sets the flag just as a
                // failed main page does.
                super.onReceivedError(view, request, error);
                // 加载出错
                isError = true;
            }
        });
    }

    public ComWebView(Context context) {
        this(context, null);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The page is logged even when null, which String.valueOf turns into "null". A null or empty
     * page returns early and leaves isError as it was. Otherwise the load starts and the flag is
     * cleared, so later errors come from this load.
     */
    public void loadWeb(String page) {
        Log.d("getPage", String.valueOf(page));
        if (page == null || page.isEmpty()) {
            return;
        }
        webView.loadUrl(page);
        isError = false;
    }

    public boolean getError() {
        return isError;
    }

    /**
     * Replaces any earlier listener; passing null turns refresh notifications off.
     */
    public void setOnWebRefreshListener(OnWebRefreshListener onWebRefreshListener) {
        this.onWebRefreshListener = onWebRefreshListener;
    }
}
