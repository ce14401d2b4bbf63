/*
 * Shows either a web address or a ready HTML string, whichever start put in the intent extras, and
 * copies the page's title into the title text view.
 */
package com.ap.astronomy.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseActivity;
import com.ap.astronomy.base.widget.web.ComWebView;

/**
 * 通用web
 */

public class ComWebActivity extends BaseActivity {

    ComWebView webView;
    TextView tvTitle;

    @Override
    protected int createLayout() {
        return R.layout.activity_com_web;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, no content is loaded.
        if (bundle != null) {
            String url = bundle.getString("url");
            boolean isUrl = bundle.getBoolean("isUrl");
            // A missing isUrl reads as false, so the url value is then rendered as HTML markup
            // rather than loaded as an address.
            if (isUrl) {
                webView.loadWeb(url);
            } else {
                webView.getWebView().loadData(url, "text/html; charset=UTF-8", null);
            }
        }
    }

    /**
     * Shows the page's title, which ComWebView passes on as the activity's title.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title is skipped while the title view is null.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Writes the two extras under the same keys that initViews reads. With isUrl true, url is
     * loaded as an address; with false, it is rendered as HTML.
     */
    public static void start(Context context, String url, boolean isUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isUrl", isUrl);
        Intent intent = new Intent(context, ComWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
