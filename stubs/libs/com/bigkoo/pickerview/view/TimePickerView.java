// Stand-in for Android-PickerView (bigkoo/contrarywind, com.bigkoo.pickerview): TimePickerView, framework NumberPickers in the decor view.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND };

    private final OnTimeSelectListener listener;
    private final Calendar selected;
    private final Calendar startDate;
    private final Calendar endDate;
    private final ViewGroup decorView;
    private final FrameLayout root;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private boolean keyBackCancelable = true;

    /**
     * Columns hidden by type keep the values of date. Every pick is clamped into [startDate, endDate]
     * when a range is given.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          boolean[] type, String[] labels, int dividerColor, int contentTextSize, Calendar date,
                          Calendar startDate, Calendar endDate, ViewGroup decorView, int outSideColor,
                          final boolean outSideCancelable, int gravity) {
        this.listener = listener;
        this.selected = (Calendar) date.clone();
        this.startDate = startDate;
        this.endDate = endDate;
        this.decorView = decorView;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setClickable(true);
        View custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
        content.addView(custom);
        customListener.customLayout(custom);

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(android.view.Gravity.CENTER);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            final int column = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextSize exists only from API 29, so below that contentTextSize
            // sizes just the labels here, while the library's wheels take it on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextSize(textPx);
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    onPicked(column, newVal);
                }
            });
            pickers[i] = picker;
            columns.addView(picker);
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx);
            columns.addView(label);
        }
        content.addView(divider(context, dividerColor));
        content.addView(columns);
        content.addView(divider(context, dividerColor));
        updatePickers();

        root = new FrameLayout(context);
        root.setBackgroundColor(outSideColor);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideCancelable) {
                    dismiss();
                }
            }
        });
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyBackCancelable) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setKeyBackCancelable(boolean keyBackCancelable) {
        this.keyBackCancelable = keyBackCancelable;
    }

    public void show(boolean withAnim) {
        if (root.getParent() == null) {
            decorView.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (withAnim) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            root.startAnimation(fadeIn);
        }
        root.requestFocus();
    }

    /** Reports the date the columns show to the OnTimeSelectListener. */
    public void returnData() {
        listener.onTimeSelect(selected.getTime(), root);
    }

    /**
     * Unlike the library's public, animated dismiss, this removes the view at once and is reached
     * only by an outside tap or the back key.
     */
    private void dismiss() {
        decorView.removeView(root);
    }

    private void onPicked(int column, int value) {
        int dayOfMonth = selected.get(Calendar.DAY_OF_MONTH);
        // Day 1 while the field changes, so e.g. Jan 31 -> February stays in February.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(FIELDS[column], value - offset(column));
        if (FIELDS[column] != Calendar.DAY_OF_MONTH) {
            selected.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (startDate != null && selected.before(startDate)) {
            selected.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && selected.after(endDate)) {
            selected.setTimeInMillis(endDate.getTimeInMillis());
        }
        updatePickers();
    }

    private void updatePickers() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            int field = FIELDS[i];
            int value = selected.get(field);
            if (field == Calendar.YEAR) {
                // Years span 100 either side of the selection here, not the library's default span
                // of 1900 to 2100.
                picker.setMinValue(Math.max(0, value - 100));
                picker.setMaxValue(value + 100);
            } else {
                picker.setMinValue(selected.getActualMinimum(field) + offset(i));
                picker.setMaxValue(selected.getActualMaximum(field) + offset(i));
            }
            picker.setValue(value + offset(i));
        }
    }

    /** Months show as 1-12. */
    private static int offset(int column) {
        return FIELDS[column] == Calendar.MONTH ? 1 : 0;
    }

    private static View divider(Context context, int color) {
        View line = new View(context);
        line.setBackgroundColor(color);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) context.getResources().getDisplayMetrics().density)));
        return line;
    }
}
