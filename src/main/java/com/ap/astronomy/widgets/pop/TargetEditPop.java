/*
 * Edits one numeric field of a list row in a centred popup. Callers set the row with setPosition
 * and the kind of value with setIsTime, optionally prefill with setContent, and then show it.
 * Confirm echoes position and isTime back unchanged, so one listener can serve every row and both
 * fields.
 */
package com.ap.astronomy.widgets.pop;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ap.astronomy.R;
import com.ap.astronomy.base.utils.AppUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * Asks for one value of a plan row: the exposure time (isTime true) or the number of shots. Confirm
 * hands the trimmed text, the row position and isTime to the EditListener; empty text is refused.
 */
public class TargetEditPop extends BasePopupWindow implements View.OnClickListener {
    private Context mContext;
    private EditText edContent;
    private TextView tvTitle;
    private EditListener editListener;
    /**
     * Defaults to 0 until setPosition is called. It is only passed back, never read here.
     */
    private int position;
    /**
     * False until setIsTime(true), which also picks the title.
     */
    private boolean isTime;

    public TargetEditPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        mContext = context;
        edContent = (EditText) findViewById(R.id.ed_content);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_target_edit);
    }

    /**
     * Digits only.
     */
    public void setInputTypeForNumber() {
        // Not applied by default; without this call the layout's input type stays in force.
        edContent.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIsTime(boolean isTime) {
        this.isTime = isTime;
        // The title set here also serves as the empty-input toast in onClick.
        tvTitle.setText(isTime ? "请输入曝光时间(秒)" : "请输入张数");
    }

    public void setContent(String content) {
        edContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String content = edContent.getText().toString().trim();
            if (content.isEmpty()) {
                // Reusing the title text keeps the warning in step with whichever value is asked
                // for.
                Toast.makeText(mContext, tvTitle.getText(), Toast.LENGTH_SHORT).show();
                return;
            }
            // On confirm the listener runs first. The keyboard is then hidden and the popup
            // dismissed.
            if (editListener != null) {
                editListener.sure(content, position, isTime);
            }
        }
        // Reached on cancel and after a valid confirm, but not after the empty-input return, so
        // the popup stays open for a retry.
        AppUtil.hideInput(mContext, edContent);
        dismiss();
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public interface EditListener {
        void sure(String content, int position, boolean isTime);
    }
}
