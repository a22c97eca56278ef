/*
 * Static helpers for event tracking: date stamps taken from the current clock, a null-or-empty
 * test, a foreground/background check of this app's process, and the device model string.
 */
package com.ixmetia.car.CmAnalysis.eventBury;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ixmetia.car.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EventUtils
{
	public static String getDateString()
	{
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe; output
		// is eight digits in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(new Date());
	}

	public static String getDateTimeString()
	{
		// HH is the 24-hour hour, so 1 AM and 1 PM produce different digits.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}

	public static boolean isEmpty(String input)
	{
		// A string of spaces counts as not empty.
		return input == null || input.equals("");
	}

	/**
	 * 判断应用是否在后台
	 */
	public static boolean isAppInBackground(Context context)
	{
		boolean isInBackground = false;
		ActivityManager m = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningProcesses = m
				.getRunningAppProcesses();
		// Only the first process whose name equals the package name decides the result; if none
		// matches, false is returned.
		for (RunningAppProcessInfo processInfo : runningProcesses)
		{
			if (processInfo.processName.equals(context.getPackageName()))
			{
				// Any importance level other than IMPORTANCE_BACKGROUND is reported as foreground.
				if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
				{
					isInBackground = true;
					Log.i("后台", processInfo.processName);
				}
				else
				{
					isInBackground = false;
					Log.i("前台", processInfo.processName);

				}
				return isInBackground;
			}
		}

		return isInBackground;
	}

	public static String getDeviceModel()
	{
		String deviceType = Build.MODEL;

		Logger.verbose("deviceType", deviceType + "");

		// Appending an empty string turns a null model into the text "null".
		return deviceType + "";
	}

}
