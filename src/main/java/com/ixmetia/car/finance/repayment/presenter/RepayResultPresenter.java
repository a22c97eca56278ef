/*
 * Adds a monthly repayment reminder to the device calendar. buildReminderEvent turns year, month,
 * day and count strings into a CalendarEvent at 11:30 on that date, with a recurrence rule.
 * addCalendarReminder then works on an IO thread: it looks up a calendar id and inserts the event
 * through the model. Back on the main thread it records success in shared preferences and tells
 * the view. Only calendarId is filled in later, so every other field must already be set on the
 * event that is passed in.
 */
package com.ixmetia.car.finance.repayment.presenter;

import android.content.Context;

import com.ixmetia.car.R;
import com.ixmetia.car.finance.repayment.interf.IRepayResultModelInterf;
import com.ixmetia.car.finance.repayment.interf.IRepayResultViewInterf;
import com.ixmetia.car.finance.repayment.tab.CalendarEvent;
import com.ixmetia.car.finance.repayment.tab.RepayResultModel;
import com.ixmetia.car.finance.utils.SpUtil;

import java.util.Calendar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RepayResultPresenter
{
    /**
     * Preference key that is written with true once a reminder has been added.
     */
    private final static String REMIND_KEY = "repay_remind";

    private IRepayResultModelInterf model;
    private IRepayResultViewInterf  view;

    public RepayResultPresenter(IRepayResultViewInterf repayResultViewInterf)
    {
        model = new RepayResultModel();
        view = repayResultViewInterf;
    }

    public void addCalendarReminder(final Context context, CalendarEvent event)
    {
        view.showLoading();
        Observable.just(event)
                  .map(new Func1<CalendarEvent, CalendarEvent>()
                  {
                      @Override
                      public CalendarEvent call(CalendarEvent event)
                      {
                          // Runs on the IO scheduler together with the provider query. If no
                          // calendar id can be read, the model returns 0 and the event gets that
                          // value.
                          event.calendarId = model.queryCalendarId(context);
                          return event;
                      }
                  })
                  .map(new Func1<CalendarEvent, Boolean>()
                  {
                      @Override
                      public Boolean call(CalendarEvent event)
                      {
                          // The model catches its own failures and returns false, so a failed
                          // insert reaches the subscriber as a value, not as an Rx error.
                          return model.remind(context, event);
                      }
                  })
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<Boolean>()
                  {
                      @Override
                      public void call(Boolean success)
                      {
                          // The model returns a primitive boolean, so this boxed value is never
                          // null.
                          if (success)
                          {
                              SpUtil.put(REMIND_KEY, true);
                              view.onSuccessRemind();
                          }
                          else
                          {
                              view.onFailRemind();
                          }
                          // Loading is hidden on both outcomes, after the view has been told the
                          // result.
                          view.hideLoading();
                      }
                  });
    }

    public CalendarEvent buildReminderEvent(Context context, String year, String month, String day, String count)
    {
        CalendarEvent event = new CalendarEvent();
        event.title = context.getString(R.string.repay_result_remind_title);
        event.description = String.format(context.getString(R.string.repay_result_remind_description), day);

        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so month "3" becomes index 2, the third month. Seconds and
        // milliseconds keep the current time's values because this set call leaves them alone. A
        // non-numeric string makes parseInt throw.
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day), 11, 30);
        event.startTime = calendar.getTimeInMillis();

        // Stays null only if the weekday matches no case; all seven days are listed, so every real
        // date sets it.
        String weekDay = null;
        switch (calendar.get(Calendar.DAY_OF_WEEK))
        {
            case Calendar.MONDAY:
                weekDay = "MO";
                break;
            case Calendar.TUESDAY:
                weekDay = "TU";
                break;
            case Calendar.WEDNESDAY:
                weekDay = "WE";
                break;
            case Calendar.THURSDAY:
                weekDay = "TH";
                break;
            case Calendar.FRIDAY:
                weekDay = "FR";
                break;
            case Calendar.SATURDAY:
                weekDay = "SA";
                break;
            case Calendar.SUNDAY:
                weekDay = "SU";
                break;
        }

        //设置组成规则 每月 的day天 提醒count次
        StringBuilder builder = new StringBuilder();
        // With count "12" and day "15" on a date that falls on a Monday, the rule reads
        // FREQ=MONTHLY;COUNT=12;WKST=MO;BYMONTHDAY=15, which means twelve monthly events on day
        // 15. WKST takes the weekday of the first date.
        builder.append("FREQ=MONTHLY;")
               .append("COUNT=").append(count).append(";")
               .append("WKST=").append(weekDay).append(";")
               .append("BYMONTHDAY=").append(day);
        event.rrule = builder.toString();
        return event;
    }
}
