// Stand-in for the haibin CalendarView library's month calendar (not served here): the schedule
// screen only shows it, so it is the platform's own month calendar.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;

public class CalendarView extends android.widget.CalendarView {

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
