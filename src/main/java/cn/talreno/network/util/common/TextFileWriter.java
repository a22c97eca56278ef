package cn.talreno.network.util.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes text or a stream to a file, making its folder first. Failures are printed and reported
 * as false.
 */
public class TextFileWriter {
	public static boolean appendText(String path, String text, boolean append) {
		try {
			return write(path, new java.io.ByteArrayInputStream(text.getBytes("UTF-8")), append);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean writeText(String path, String text, boolean append) {
		return appendText(path, text, append);
	}

	public static boolean writeFile(String path, InputStream in) {
		return write(path, in, false);
	}

	private static boolean write(String path, InputStream in, boolean append) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}
}
