/*
 * Manages dated text log files under external storage and gates Android Log output. writeLogFile
 * appends a timestamped entry to the file for the current date. deleteExpiredLogs keeps only the
 * files for today and the two days before. The log* helpers pass messages to android.util.Log only
 * while DebugFlags.enabled is set, so release output can be silenced in one place.
 */
package cn.talreno.network.util;

import android.os.Environment;
import android.util.Log;

import cn.talreno.network.util.common.DateFormatter;
import cn.talreno.network.util.common.StringCompareUtils;
import cn.talreno.network.util.common.TextFileWriter;
import cn.talreno.network.util.https.DebugFlags;

import java.io.File;
import java.util.Date;

public class AppLogger {
	/**
	 * Evaluated once, when the class loads, from the external storage root at that time.
	 */
	public static String logDir = Environment.getExternalStorageDirectory()+"/tsign/log/";
	// Keeps the log files of today and the two previous days, deletes the rest
	public static void deleteExpiredLogs() {
		// The three kept names are built with DateUtils.formatDate, while writeLogFile names files
		// with DateFormatter.FILE_DATE_PATTERN.
		String todayLog = AppLogger.logDir+"log"+DateUtils.formatDate(new Date())+".txt";
		Date date = DateUtils.addDays(new Date(),-1);
		String yesterdayLog = AppLogger.logDir+"log"+DateUtils.formatDate(date)+".txt";
		date = DateUtils.addDays(new Date(),-2);
		String bfYesterdayLog = AppLogger.logDir+"log"+DateUtils.formatDate(date)+".txt";
		File dir = new File(AppLogger.logDir);
		// Every file in the folder that matches none of the three names is deleted, whatever its
		// name. If the folder is missing or is not a directory, nothing happens.
		if(dir.isDirectory()){
			File[] files = dir.listFiles();
			for(int i=0;i<files.length;i++){
				if(!StringCompareUtils.matchesFileName(files[i].getAbsolutePath(), todayLog)&&
					!StringCompareUtils.matchesFileName(files[i].getAbsolutePath(), yesterdayLog)&&
					!StringCompareUtils.matchesFileName(files[i].getAbsolutePath(), bfYesterdayLog)){
					files[i].delete();
					AppLogger.logDebug("delete",files[i].getAbsolutePath());
				}
			}	
		}
	}
	public static void writeLogFile(final String log) {
		final String logPath = AppLogger.logDir + "log" +
                DateFormatter.format(DateFormatter.FILE_DATE_PATTERN)
				+ ".txt";
		final String now = DateFormatter.now();
		// Each entry has the form 【time】 followed by a row of '=' signs and the message, and ends
		// with two CRLF line breaks.
		TextFileWriter.appendText(logPath,"【"+now+"】=================================" + log + "\r\n\r\n",
				true);
	}
    public static void logDebug(final String tag, final String msg) {
        // The same DebugFlags.enabled gate is used by every log helper below.
        if (DebugFlags.enabled) {
            Log.d(tag, msg);
        }
    }

    public static void logErrorWithThrowable(final String tag, final String msg,
                                             final Throwable tr) {
        if (DebugFlags.enabled) {
            Log.e(tag, msg, tr);
        }
    }

    public static void logError(final String tag, final String msg) {
        if (DebugFlags.enabled) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(final String tag, final String msg) {
        if (DebugFlags.enabled) {
            Log.i(tag, msg);
        }
    }

    public static void logVerbose(final String tag, final String msg) {
        if (DebugFlags.enabled) {
            Log.v(tag, msg);
        }
    }

    public static void logWarning(final String tag, final String msg) {
        if (DebugFlags.enabled) {
            Log.w(tag, msg);
        }
    }
}
