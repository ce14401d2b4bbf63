/*
 * Collects a new password twice and asks ForgetPresenter to reset it, using the phone and code
 * read from the launching intent's extras in initViews. SetNewPsd_ViewBinding fills edSetPsd and
 * edConfirmPsd and wires the confirm and back buttons to the methods of the same name. The
 * presenter answers through forgetSuccess, which shows a non-cancelable dialog whose button closes
 * the screen, or through forgetFail, which shows the message as a toast.
 */
package com.ap.astronomy.ui.account.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.ap.astronomy.R;
import com.ap.astronomy.base.BaseMvpActivity;
import com.ap.astronomy.base.utils.AppUtil;
import com.ap.astronomy.base.widget.ClearEditText;
import com.ap.astronomy.ui.account.AccountContract;
import com.ap.astronomy.ui.account.presenter.ForgetPresenter;

public class SetNewPsd extends BaseMvpActivity<ForgetPresenter> implements AccountContract.ForgetView {
    private String phone;
    private String code;
    private AlertDialog.Builder builder;
    ClearEditText edSetPsd;
    ClearEditText edConfirmPsd;
    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, phone and code stay null and are passed to resetPassword as null.
        if (bundle != null){
            phone = bundle.getString("phone");
            code = bundle.getString("code");
        }
    }


    /**
     * Returns the trimmed text, or null when nothing is left after trimming, so a field holding
     * only spaces counts as unfilled; for example "  ab " gives "ab" and "   " gives null.
     */
    private String getSetPsd(){
        return edSetPsd.getText().toString().trim().isEmpty()?null:edSetPsd.getText().toString().trim();
    }

    /**
     * Same rule as getSetPsd, applied to the confirmation field.
     */
    private String getConfirmPsd(){
        return edConfirmPsd.getText().toString().trim().isEmpty()?null:edConfirmPsd.getText().toString().trim();
    }
    /**
     * The checks run in order and stop at the first blank field, so when both fields are blank
     * only the input_set_psd toast appears.
     */
    public void confirm(){
        if (getSetPsd() == null){
            showToast(getString(R.string.input_set_psd));
            return;
        }
        if (getConfirmPsd() == null){
            showToast(getString(R.string.input_confirm_psd));
            return;
        }
        // Reached only when both fields hold non-blank text. The reset carries the code checked by
        // ForgetActivity and the new password.
        mPresenter.resetPassword(phone,code,getSetPsd());
    }

    /**
     * Hides the soft keyboard through edSetPsd, then closes this screen.
     */
    public void back(){
        AppUtil.hideInput(this,edSetPsd);
        finish();
    }
    @Override
    protected ForgetPresenter createPresenter() {
        return new ForgetPresenter();
    }

    @Override
    public void forgetSuccess() {
        setSuccess();
    }

    @Override
    public void forgetFail(String msg) {
        showToast(msg);
    }

    /**
     * 重置密码成功弹窗
     */
    private void setSuccess(){
        // The builder is made once and reused; later calls only set the message again and show a
        // new dialog from it.
        if (builder == null) {
            builder = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppUtil.hideInput(SetNewPsd.this,edSetPsd);
                            dialogInterface.dismiss();
                            // Finishing after the dismiss means a successful reset always leaves
                            // this screen once the user taps the button.
                            finish();
                        }
                    });
        }
        builder.setMessage(getString(R.string.reset_password_success));
        builder.create();
        // Skipped while the activity is finishing, because showing a dialog on a closing activity
        // can fail with a window error.
        if (!isFinishing()) {
            builder.show();
        }
    }
    @Override
    protected int createLayout() {
        return R.layout.activity_set_new_psd;
    }
}
