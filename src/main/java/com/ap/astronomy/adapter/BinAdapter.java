/*
 * Lists plain strings, one per item_bin row, and hands the text of a tapped row to a
 * ResultListener that the caller sets.
 */
package com.ap.astronomy.adapter;

import android.content.Context;
import android.view.View;

import com.ap.astronomy.R;
import com.ap.astronomy.base.adapter.BaseAdapterHelper;
import com.ap.astronomy.base.adapter.CommRecyclerAdapter;

/**
 * One option (filter, bin or exposure time) per row; a tap reports its text to resultListener.
 */
public class BinAdapter extends CommRecyclerAdapter<String> {
    /**
     * Optional; while it is null, taps do nothing.
     */
    private ResultListener resultListener;

    public BinAdapter(Context context) {
        super(context, R.layout.item_bin);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final String item, int position) {
        helper.setText(R.id.tv_content, item);
        // The listener field is read when the tap happens, so a listener set after binding still
        // receives taps; item is final so each handler reports its own row's text.
        helper.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultListener != null) {
                    resultListener.result(item);
                }
            }
        });
    }

    public interface ResultListener {
        void result(String content);
    }
}
