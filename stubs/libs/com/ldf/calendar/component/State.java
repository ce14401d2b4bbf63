// Stand-in for the ldf SuperCalendar library (com.ldf.calendar): State of a day cell.
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
