package com.ixmetia.car.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * The folder of the sell-car form's photos (camera shots are copied here under generated names), and the count of
 * the photos the form holds: its slots' paths ("addpic1".."addpic9") whose files are there.
 */
public class ImageStorage {

	public static String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/ixmetia/issuepic/";

	private ImageStorage() {
	}

	public static void prepareDirectory(Context context) {
		new File(IMAGE_DIR).mkdirs();
	}

	public static int getPhotoCount(Context context) {
		int count = 0;
		for (int slot = 1; slot <= 9; slot++) {
			if (fileExists((String) SharedPrefs.get(context, "addpic" + slot, ""))) {
				count++;
			}
		}
		return count;
	}

	public static String generateName() {
		return UUID.randomUUID().toString().replace("-", "") + ".jpg";
	}

	public static boolean saveBitmap(Context context, Bitmap bitmap, String path) {
		prepareDirectory(context);
		try (FileOutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			LogUtil.log("save photo failed: " + e);
			return false;
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).isFile();
	}

	public static void deleteDirectory(String path) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		new File(path).delete();
	}
}
