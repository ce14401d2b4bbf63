/*
 * A centered confirm dialog for cancelling, which ignores taps outside it. Cancel only closes it.
 * Confirm closes it and passes the stored position to CancelSubListener, but only if setPosition
 * was called with a value other than -1. The tv_gz text opens and closes the ll_gz section.
 * setTips() with no argument shows the default string resource, and setTips(String) shows the
 * caller's text.
 */
package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ap.astronomy.R;

import razerdp.basepopup.BasePopupWindow;

public class CancelSubPop extends BasePopupWindow implements View.OnClickListener {

    private TextView tvGz;
    private LinearLayout llGz;
    private TextView tvTips;
    private TextView tvCancel;
    private TextView tvConfirm;
    private CancelSubListener cancelSubListener;
    /**
     * -1 means no position was set. In that case confirm closes the dialog without calling the
     * listener.
     */
    private int position = -1;
    private Context mContext;

    public CancelSubPop(Context context) {
        super(context);
        mContext = context;
        setPopupGravity(Gravity.CENTER);

        // Both are false, so a tap outside neither closes the dialog nor reaches the views below
        // it. The user has to press one of the buttons.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        init();
    }

    private void init() {
        tvGz = (TextView) findViewById(R.id.tv_gz);
        llGz = (LinearLayout) findViewById(R.id.ll_gz);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvGz.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_cancel_sub);
    }

    public void setTips() {
        tvTips.setText(mContext.getString(R.string.cancel_sub_tips));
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
                // dismiss runs before the -1 check, so confirm always closes the dialog, even when
                // nothing is reported.
                dismiss();
                if (position == -1) {
                    return;
                }
                if (null != cancelSubListener)
                    cancelSubListener.cancel(position);
                break;
            case R.id.tv_gz:
                // Only GONE counts as hidden here. A section that is INVISIBLE is treated as shown
                // and becomes GONE.
                if (llGz.getVisibility() == View.GONE) {
                    llGz.setVisibility(View.VISIBLE);
                } else {
                    llGz.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void setCancelSubListener(CancelSubListener cancelSubListener) {
        this.cancelSubListener = cancelSubListener;
    }

    public interface CancelSubListener {
        void cancel(int position);
    }
}
