package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ap.astronomy.R;
import com.ap.astronomy.base.utils.AppUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * The sign-up form of an activity: real name, phone number and number of people. Confirm hands
 * the three values to the ApplyListener only when all are filled and the number is a whole
 * number above 0.
 */
public class ApplyPop extends BasePopupWindow implements View.OnClickListener {
    private Context mContext;
    private EditText edName;
    private EditText edPhone;
    private EditText edNum;
    private ApplyListener applyListener;

    public ApplyPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        mContext = context;
        edName = (EditText) findViewById(R.id.ed_name);
        edPhone = (EditText) findViewById(R.id.ed_phone);
        edNum = (EditText) findViewById(R.id.ed_num);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_apply);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String name = edName.getText().toString().trim();
            String phone = edPhone.getText().toString().trim();
            String num = edNum.getText().toString().trim();
            if (name.isEmpty() || phone.isEmpty() || !isCount(num)) {
                Toast.makeText(mContext, "请完整填写姓名、手机号和人数", Toast.LENGTH_SHORT).show();
                return;
            }
            if (applyListener != null) {
                applyListener.apply(name, phone, num);
            }
        }
        AppUtil.hideInput(mContext, edName);
        dismiss();
    }

    /**
     * Digits only, at most 9 of them so that Integer.valueOf cannot overflow, and not 0.
     */
    private boolean isCount(String num) {
        return TextUtils.isDigitsOnly(num) && !num.isEmpty() && num.length() <= 9 && Integer.parseInt(num) > 0;
    }

    public void setApplyListener(ApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    public interface ApplyListener {
        void apply(String realName, String phoneNum, String num);
    }
}
