/*
 * A generic centered confirm dialog. The caller sets the message, a position and a type. Cancel
 * only closes it. Confirm closes it and passes position and type to TipsListener, but only when
 * position was set to something other than -1. Taps outside the dialog neither close it nor reach
 * the views below it.
 */
package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ap.astronomy.R;

import razerdp.basepopup.BasePopupWindow;

public class TipsPop extends BasePopupWindow implements View.OnClickListener {

    public static final int DELETE = 1;
    public static final int CANCEL_SERVICE = 2;
    private TextView tvTips;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TipsListener tipsListener;
    /**
     * -1 means unset. Confirm then closes the dialog without calling the listener, so callers have
     * to call setPosition to get a result.
     */
    private int position = -1;
    /**
     * Passed to the listener unchanged. It stays -1 if setType is never called.
     */
    private int type = -1;

    public TipsPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        init();
    }

    private void init() {
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_tips);
    }

    public void setTips(String tips) {
        tvTips.setText(tips);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // dismiss runs before the position check, so confirm always closes the dialog.
                dismiss();
                if (position == -1) {
                    return;
                }
                if (null != tipsListener)
                    tipsListener.confirm(position, type);
                break;
        }
    }

    public void setTipsListener(TipsListener tipsListener) {
        this.tipsListener = tipsListener;
    }

    public interface TipsListener {
        void confirm(int position, int type);
    }
}
