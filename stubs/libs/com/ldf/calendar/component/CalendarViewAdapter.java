// Stand-in for the ldf SuperCalendar library (com.ldf.calendar, locally modified): CalendarViewAdapter, months for MonthPager.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.NormalTimeEntity;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Three Calendar pages reused in turn: position p uses getPagers().get(p % 3) and shows the seed month
 * moved by (p - MonthPager.CURRENT_DAY_INDEX) months.
 */
public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> pagers = new ArrayList<>();
    private final int[] positions = new int[3];
    private final OnSelectDateListener onSelectDateListener;
    private CalendarDate seedDate;
    private CalendarDate selectedDate;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer,
                               List<NormalTimeEntity.ListBean> data, int userType, long todayMillis) {
        this.onSelectDateListener = onSelectDateListener;
        seedDate = new CalendarDate(todayMillis);
        selectedDate = seedDate;
        OnSelectDateListener cellListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                selectedDate = date;
                refreshPagers();
                CalendarViewAdapter.this.onSelectDateListener.onSelectDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                CalendarViewAdapter.this.onSelectDateListener.onSelectOtherMonth(offset);
            }
        };
        for (int i = 0; i < positions.length; i++) {
            pagers.add(new Calendar(context, dayRenderer, data, userType, todayMillis, cellListener));
        }
        for (int p = MonthPager.CURRENT_DAY_INDEX - 1; p <= MonthPager.CURRENT_DAY_INDEX + 1; p++) {
            positions[p % positions.length] = p;
        }
        refreshPagers();
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    /** Makes date the seed (shown at CURRENT_DAY_INDEX) and the selected day. */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = date;
        selectedDate = date;
        refreshPagers();
    }

    private void refreshPagers() {
        for (int i = 0; i < pagers.size(); i++) {
            pagers.get(i).showMonth(monthAt(positions[i]), selectedDate);
        }
    }

    private CalendarDate monthAt(int position) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seedDate.year, seedDate.month - 1 + position - MonthPager.CURRENT_DAY_INDEX, 1);
        return new CalendarDate(c.getTimeInMillis());
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % pagers.size();
        Calendar calendar = pagers.get(index);
        positions[index] = position;
        calendar.showMonth(monthAt(position), selectedDate);
        // The page may still be attached for a position the pager has not destroyed yet.
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (positions[position % pagers.size()] == position) {
            container.removeView((View) object);
        }
    }
}
