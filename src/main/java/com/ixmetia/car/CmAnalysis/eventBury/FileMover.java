package com.ixmetia.car.CmAnalysis.eventBury;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Moves a finished event log aside: packs it with gzip into destPath and removes the original.
 */
public class FileMover {

	private FileMover() {
	}

	public static boolean moveFile(File source, String destPath) {
		if (source == null || !source.exists()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new GZIPOutputStream(new FileOutputStream(destPath));
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			new File(destPath).delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ignored) {
			}
		}
		return source.delete();
	}
}
