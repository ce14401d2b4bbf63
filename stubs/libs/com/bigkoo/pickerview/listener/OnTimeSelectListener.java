// Stand-in for Android-PickerView (bigkoo/contrarywind, com.bigkoo.pickerview): OnTimeSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
