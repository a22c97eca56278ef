package cn.talreno.network.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
	public static final String FILE_DATE_PATTERN = "yyyyMMdd";

	public static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	public static String now() {
		return format("yyyy-MM-dd HH:mm:ss");
	}
}
