package com.ixmetia.car.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 文件大小
 */
public class FileSizeUtil {

	private FileSizeUtil() {
	}

	/**
	 * The total size of the files, e.g. "512B", "300.5K", "1.2M"; null when there are none or all are empty.
	 */
	public static String getFormattedSize(List<String> paths) {
		long total = 0;
		for (String path : paths) {
			total += new File(path).length();
		}
		if (total <= 0) {
			return null;
		}
		DecimalFormat format = new DecimalFormat("#.0");
		if (total < 1024) {
			return total + "B";
		} else if (total < 1024 * 1024) {
			return format.format(total / 1024.0) + "K";
		}
		return format.format(total / (1024.0 * 1024.0)) + "M";
	}
}
