/*
 * Writes repayment reminders through the Android calendar provider. queryCalendarId returns the
 * _id of the first calendar row, or 0 when the query fails or finds no row. remind inserts an
 * event with the given start, duration, title, description, recurrence rule and calendar id in the
 * device's default time zone. It then inserts an alert reminder for that event at its start. Both
 * methods catch every exception, so callers get a value and never a throw.
 */
package com.ixmetia.car.finance.repayment.tab;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.ixmetia.car.finance.repayment.interf.IRepayResultModelInterf;

import java.util.TimeZone;

public class RepayResultModel
        implements IRepayResultModelInterf
{
    public static final String[] ID_PROJECTION = new String[] { "_id" };

    @Override
    public long queryCalendarId(Context context)
    {
        Cursor calendarCursor = null;
        try
        {
            ContentResolver contentResolver = context.getContentResolver();
            // Needs calendar read permission. Without it, or with a null cursor or no calendars,
            // the exception is caught and 0 is returned.
            calendarCursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, ID_PROJECTION, null, null, null);
            calendarCursor.moveToFirst();
            // The finally block runs before this value returns, so the cursor is closed on success
            // too.
            return calendarCursor.getLong(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (calendarCursor != null)
            {
                calendarCursor.close();
            }
        }
        return 0;
    }

    @Override
    public boolean remind(Context context, CalendarEvent event)
    {
        // Stays true unless any step below throws, including the reminder insert after the event
        // row has already been added.
        boolean success = true;
        try
        {
            ContentResolver contentResolver = context.getContentResolver();

            // 1.生成日历事件Events内容值
            ContentValues eventValues = new ContentValues();
            // 事件开始的时间
            eventValues.put(CalendarContract.Events.DTSTART, event.startTime);
            // 持续时间的字段
            eventValues.put(CalendarContract.Events.DURATION, event.duration);
            // 标题
            eventValues.put(CalendarContract.Events.TITLE, event.title);
            // 描述
            eventValues.put(CalendarContract.Events.DESCRIPTION, event.description);
            // 时区
            String timezone = TimeZone.getDefault().getID();
            // The provider requires a time zone with DTSTART. The device's default zone is used,
            // so the 11:30 start is local time wherever the app runs.
            eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, timezone);
            // 添加rrule
            eventValues.put(CalendarContract.Events.RRULE, event.rrule);
            // 添加日历的id到此事件
            eventValues.put(CalendarContract.Events.CALENDAR_ID, event.calendarId);

            // 2.插入事件到日历
            Uri insertedEvent = contentResolver.insert(CalendarContract.Events.CONTENT_URI, eventValues);
            // 3.获取事件id
            long eventID = Long.parseLong(insertedEvent.getLastPathSegment());

            // 4.把提醒插入到日历
            // 提醒是不存在Events表中的，它有自己的一个Reminders表
            ContentValues reminderValues = new ContentValues();
            reminderValues.clear();
            // Zero minutes means the alert fires at the event's start time.
            reminderValues.put(CalendarContract.Reminders.MINUTES, 0);
            // 说明属于哪个event
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // 插入数据库
            contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            success = false;
        }
        return success;
    }
}
