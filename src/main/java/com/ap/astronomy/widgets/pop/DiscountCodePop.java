/*
 * A bottom popup where the user types a discount code. It slides in and out over 350 ms. Confirm
 * rejects blank input with a toast. Otherwise it hides the keyboard and opens a TipsPop asking the
 * user to confirm. Only when that second dialog is confirmed does ApplyListener get the code,
 * which is read from the field again at that moment. This popup stays open behind the TipsPop.
 * Cancel clears the field, hides the keyboard and closes.
 */
package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ap.astronomy.R;
import com.ap.astronomy.base.utils.AppUtil;

import razerdp.basepopup.BasePopupWindow;

public class DiscountCodePop extends BasePopupWindow implements View.OnClickListener {
    private TextView btnCancel;//取消
    private TextView btnConfirm;//确定
    private EditText ed_code;//折扣码
    private Context mContext;
    private ApplyListener applyListener;
    private TextView tv_describe;

    public DiscountCodePop(Context context) {
        super(context);
        // A tap outside closes the popup, but the touch is not passed to the views below it.
        setOutSideTouchable(false);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        mContext = context;
        init();
    }

    private void init() {
        ed_code = (EditText) findViewById(R.id.ed_code);
        btnCancel = (TextView) findViewById(R.id.tv_cancel);
        btnConfirm = (TextView) findViewById(R.id.tv_confirm);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_describe.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * Returns the trimmed text, or null when it is blank. For example "  ABC " gives "ABC" and "
     * " gives null.
     */
    private String getCode() {
        if (ed_code.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return ed_code.getText().toString().trim();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_discount_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                clearContent();
                AppUtil.hideInput(mContext, ed_code);
                dismiss();
                break;
            case R.id.tv_confirm:
                if (getCode() == null) {
                    Toast.makeText(mContext, mContext.getString(R.string.input_discount_code), Toast.LENGTH_SHORT).show();
                    return;
                }
                AppUtil.hideInput(mContext, ed_code);
                TipsPop tipsPop = new TipsPop(mContext);
                // Position 1 is required because TipsPop does not call its listener while position
                // is -1. The value is checked again in confirm below.
                tipsPop.setPosition(1);
                tipsPop.setTips(mContext.getString(R.string.confirm_user_discount_code));
                tipsPop.setTipsListener(new TipsPop.TipsListener() {
                    @Override
                    public void confirm(int position, int type) {
                        if (position == 1) {
                            if (applyListener!=null){
                                // The code is read from the field again here, not reused from the
                                // check above.
                                applyListener.apply(getCode());
                            }
                        }
                    }
                });
                // This popup is not dismissed here, so it is still showing when the user confirms
                // or cancels the tip.
                tipsPop.showPopupWindow();
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from an offset of 1 to 0 over 350 ms. The dismiss animation runs the same path
        // backwards.
        return getTranslateVerticalAnimation(1, 0, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 350);
    }

    private void clearContent() {
        // Called only on cancel, so a code that was confirmed stays in the field.
        ed_code.setText("");
    }

    public void setApplyListener(ApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    public interface ApplyListener {
        void apply(String code);
    }

}
