// Stand-in for the ldf SuperCalendar library (com.ldf.calendar, locally modified): IDayRenderer.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.NormalTimeEntity;

import java.util.List;

public interface IDayRenderer {
    /** Makes a new cell like this one; the calendar calls it once per grid cell. */
    IDayRenderer copy(List<NormalTimeEntity.ListBean> data, int userType, long todayMillis);
}
