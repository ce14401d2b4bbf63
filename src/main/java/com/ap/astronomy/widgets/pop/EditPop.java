package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ap.astronomy.R;
import com.ap.astronomy.base.utils.AppUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * A comment box at the bottom of the screen. Send hands the trimmed text to the EditListener and
 * closes; empty text is refused with a toast.
 */
public class EditPop extends BasePopupWindow implements View.OnClickListener {
    private Context mContext;
    private EditText edContent;
    private EditListener editListener;

    public EditPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        mContext = context;
        edContent = (EditText) findViewById(R.id.ed_content);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_edit);
    }

    public void setContent(String content) {
        edContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        String content = edContent.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(mContext, mContext.getString(R.string.input_comment_content), Toast.LENGTH_SHORT).show();
            return;
        }
        AppUtil.hideInput(mContext, edContent);
        dismiss();
        if (editListener != null) {
            // This popup has no kinds of comment, so type is always 0.
            editListener.sure(content, 0);
        }
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public interface EditListener {
        void sure(String content, int type);
    }
}
