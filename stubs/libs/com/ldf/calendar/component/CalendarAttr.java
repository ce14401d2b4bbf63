// Stand-in for the ldf SuperCalendar library (com.ldf.calendar): CalendarAttr, the week layout type.
package com.ldf.calendar.component;

public class CalendarAttr {
    /** First column of the month grid; the stand-in lays weeks out Monday first. */
    public enum WeekArrayType {
        Monday
    }
}
