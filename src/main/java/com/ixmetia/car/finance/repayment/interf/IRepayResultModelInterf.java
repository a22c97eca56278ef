/*
 * Calendar contract: remind takes a CalendarEvent and returns a success flag, and queryCalendarId
 * returns a calendar id as a long.
 */
package com.ixmetia.car.finance.repayment.interf;

import android.content.Context;

import com.ixmetia.car.finance.repayment.tab.CalendarEvent;

public interface IRepayResultModelInterf {
    boolean remind(Context context, CalendarEvent calendarEvent);
    long queryCalendarId(Context context);
}
