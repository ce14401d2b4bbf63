// Stand-in for the ldf SuperCalendar library (com.ldf.calendar, locally modified): MonthPager, a ViewPager of months.
package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MonthPager extends ViewPager {
    /** Page position of the adapter's seed month; earlier and later months sit on either side. */
    public static final int CURRENT_DAY_INDEX = 1000;

    private int viewHeight;
    private boolean scrollable = true;

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    /** false stops swiping between months; setCurrentItem still moves. */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
