/*
 * Inflates view_top_title_bar into itself. It connects the back text to the hosting activity's
 * onBackPressed and lets setTitle write the centre text.
 */
package com.ap.astronomy.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.astronomy.R;

/**
 * A title bar: a back button that presses Back on the hosting activity, and a centred title.
 */
public class TopTitleBar extends LinearLayout {

    private final TextView tvTitle;

    public TopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_top_title_bar, this, true);
        tvTitle = findViewById(R.id.tv_bar_title);
        findViewById(R.id.tv_bar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back tap does nothing when the view's context is not an Activity itself, for
                // example a ContextWrapper around one.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    /**
     * Only the text changes; the title is empty until this is called.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
