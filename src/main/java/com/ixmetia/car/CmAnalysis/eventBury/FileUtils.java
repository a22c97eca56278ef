package com.ixmetia.car.CmAnalysis.eventBury;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers of the event log.
 */
public class FileUtils {

	private FileUtils() {
	}

	/** Size in bytes, 0 when the file is missing. */
	public static long getFileSize(File file) {
		return file.exists() ? file.length() : 0;
	}

	/** Size in megabytes (1024 * 1024 bytes). */
	public static double getFileSizeMb(File file) {
		return getFileSize(file) / (1024.0 * 1024.0);
	}

	/** Writes content (UTF-8) to the file at path, after the old content when append is true. */
	public static void appendToFile(String path, String content, boolean append) {
		if (content == null) {
			return;
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(path, append);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	public static boolean deleteFile(File file) {
		return file != null && file.exists() && file.delete();
	}
}
