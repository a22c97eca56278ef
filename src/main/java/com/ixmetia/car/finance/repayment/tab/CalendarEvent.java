/*
 * Plain holder for one calendar entry; the result presenter fills it and RepayResultModel writes
 * it to the calendar provider.
 */
package com.ixmetia.car.finance.repayment.tab;

public class CalendarEvent
{
    public long   calendarId;     //日历账户ID
    public long   startTime;      //开始时间
    public String duration;       //持续时间
    public String title;
    public String description;
    public String rrule;

    public CalendarEvent()
    {
        duration = "P3600S"; //持续一小时
    }
}
