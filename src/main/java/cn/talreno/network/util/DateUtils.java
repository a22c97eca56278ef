package cn.talreno.network.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/** The day as the log file names carry it (DateFormatter.FILE_DATE_PATTERN). */
	public static String formatDate(Date date) {
		return new SimpleDateFormat(cn.talreno.network.util.common.DateFormatter.FILE_DATE_PATTERN, Locale.US).format(date);
	}

	public static Date addDays(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}
}
