/*
 * Shows a titled yes/no question built from dialog_selection. setContent must be called before
 * show to fill the texts and attach the listener. Otherwise the title and message keep what the
 * layout holds.
 */
package com.ap.astronomy.widgets.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ap.astronomy.R;

/**
 * A confirm/cancel question. Either button closes the dialog and tells the listener.
 */
public class SelectionFrame extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvMsg;
    private OnSelectionFrameClickListener listener;

    public SelectionFrame(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selection);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tvTitle = findViewById(R.id.tv_title);
        tvMsg = findViewById(R.id.tv_tips);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * A null title hides the title line.
     */
    public void setContent(String title, String msg, OnSelectionFrameClickListener listener) {
        tvTitle.setText(title);
        // Only null hides the line. An empty string leaves it visible and blank.
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        tvMsg.setText(msg);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the listener check, so a frame with no listener still closes on
        // either button.
        dismiss();
        if (listener == null) {
            return;
        }
        // Every click other than tv_confirm, not only tv_cancel, reports cancel.
        if (v.getId() == R.id.tv_confirm) {
            listener.confirmClick();
        } else {
            listener.cancelClick();
        }
    }

    public interface OnSelectionFrameClickListener {
        void confirmClick();

        void cancelClick();
    }
}
