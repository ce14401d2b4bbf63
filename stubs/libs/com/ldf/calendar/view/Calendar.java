// Stand-in for the ldf SuperCalendar library (com.ldf.calendar): Calendar, one month page of 6 x 7 DayViews.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.NormalTimeEntity;

import java.util.List;

public class Calendar extends ViewGroup {
    private static final int COLUMNS = 7;
    private static final int ROWS = 6;

    private final DayView[] cells = new DayView[COLUMNS * ROWS];
    private final OnSelectDateListener cellListener;
    private CalendarDate seedDate;

    /** Each cell is a copy of renderer; taps go to cellListener. */
    public Calendar(Context context, IDayRenderer renderer, List<NormalTimeEntity.ListBean> data, int userType,
                    long todayMillis, OnSelectDateListener cellListener) {
        super(context);
        this.cellListener = cellListener;
        for (int i = 0; i < cells.length; i++) {
            final DayView cell = (DayView) renderer.copy(data, userType, todayMillis);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(cell.day);
                }
            });
            cells[i] = cell;
            addView(cell);
        }
    }

    /** The first day of the month this page shows. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Fills the grid with month's weeks, Monday first, marking selected as SELECT when it is in that month. */
    public void showMonth(CalendarDate month, CalendarDate selected) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(month.year, month.month - 1, 1);
        seedDate = new CalendarDate(c.getTimeInMillis());
        int shown = seedDate.year * 12 + seedDate.month;
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.MONDAY + 7) % 7));
        // This stub always fills all 42 cells as one six-week month page and has no week view,
        // unlike SuperCalendar, which can also fold a page down to a single week.
        for (DayView cell : cells) {
            CalendarDate date = new CalendarDate(c.getTimeInMillis());
            int at = date.year * 12 + date.month;
            State state;
            if (at < shown) {
                state = State.PAST_MONTH;
            } else if (at > shown) {
                state = State.NEXT_MONTH;
            } else {
                state = date.equals(selected) ? State.SELECT : State.CURRENT_MONTH;
            }
            cell.setDay(new Day(state, date));
            cell.refreshContent();
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void onCellClick(Day day) {
        cellListener.onSelectDate(day.getDate());
        if (day.getState() == State.PAST_MONTH) {
            cellListener.onSelectOtherMonth(-1);
        } else if (day.getState() == State.NEXT_MONTH) {
            cellListener.onSelectOtherMonth(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellWidth = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY);
        for (DayView cell : cells) {
            cell.measure(cellWidth, cellHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        int cellHeight = (b - t) / ROWS;
        for (int i = 0; i < cells.length; i++) {
            int left = (i % COLUMNS) * cellWidth;
            int top = (i / COLUMNS) * cellHeight;
            cells[i].layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
