/*
 * A centered dialog that asks for an email address and does not close on an outside tap. Confirm
 * rejects blank input with a toast. Otherwise it passes the trimmed text to EmailListener and then
 * closes. The only check is for blank input; the address format is not checked. Cancel clears the
 * field, hides the keyboard and closes.
 */
package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ap.astronomy.R;
import com.ap.astronomy.base.utils.AppUtil;

import razerdp.basepopup.BasePopupWindow;

public class EmailPop extends BasePopupWindow implements View.OnClickListener {
    private Context mContext;
    private TextView tvCancel;
    private TextView tvConfirm;
    private EditText edEmail;
    private EmailListener emailListener;

    public EmailPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        mContext = context;
        init();
    }

    private void init() {
        edEmail = (EditText) findViewById(R.id.ed_email);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Returns the trimmed text, or null when the field is empty or holds only whitespace.
     */
    private String getEmail() {
        if (edEmail.getText().toString().trim().isEmpty()) {
            return null;
        } else {
            return edEmail.getText().toString().trim();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_email);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                edEmail.setText("");
                AppUtil.hideInput(mContext, edEmail);
                dismiss();
                break;
            case R.id.tv_confirm:
                if (getEmail() == null) {
                    Toast.makeText(mContext, mContext.getString(R.string.email_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field is cleared and the keyboard hidden only when a listener is set.
                // Without one, the typed text stays in the field for the next time the dialog is
                // shown.
                if (null != emailListener) {
                    emailListener.email(getEmail());
                    edEmail.setText("");
                    AppUtil.hideInput(mContext, edEmail);
                }
                // The dialog closes after any non-blank confirm, whether or not a listener is set.
                dismiss();
                break;
        }
    }

    public void setEmailListener(EmailListener emailListener) {
        this.emailListener = emailListener;
    }

    public interface EmailListener {
        void email(String email);
    }
}
