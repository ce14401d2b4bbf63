/*
 * Gathers an e-mail address in a plain dialog and reports the outcome through a two-method
 * listener. The constructor builds the whole view, and one click handler serves both buttons. The
 * listener is optional and may be set or replaced at any time before a tap.
 */
package com.ap.astronomy.widgets.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.ap.astronomy.R;

/**
 * Asks for an e-mail address. Confirm hands the trimmed address to the listener and closes; an
 * empty field is refused with a toast. Cancel closes and tells the listener.
 */
public class EditDialog extends Dialog implements View.OnClickListener {
    private EditText edEmail;
    private OnSelectionFrameClickListener mOnSelectionFrameClickListener;

    public EditDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit);
        // A ColorDrawable of color 0 is fully transparent, so only the layout's own background is
        // drawn, not the dialog frame's.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        edEmail = findViewById(R.id.ed_email);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_confirm is treated as cancel.
        if (v.getId() == R.id.tv_confirm) {
            String email = edEmail.getText().toString().trim();
            // Because the text is trimmed first, input of only spaces counts as empty. The dialog
            // then stays open.
            if (email.isEmpty()) {
                Toast.makeText(getContext(), getContext().getString(R.string.email_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is closed before the listener runs, on confirm and on cancel alike.
            dismiss();
            if (mOnSelectionFrameClickListener != null) {
                mOnSelectionFrameClickListener.confirmClick(email);
            }
        } else {
            dismiss();
            if (mOnSelectionFrameClickListener != null) {
                mOnSelectionFrameClickListener.cancelClick();
            }
        }
    }

    public void setmOnSelectionFrameClickListener(OnSelectionFrameClickListener listener) {
        this.mOnSelectionFrameClickListener = listener;
    }

    public interface OnSelectionFrameClickListener {
        void confirmClick(String email);

        void cancelClick();
    }
}
