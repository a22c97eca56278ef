/*
 * Reads an image file's EXIF orientation as a rotation angle and rotates a bitmap by a given
 * angle. Passing readExifRotation's result to rotateBitmap turns a stored photo so that it
 * displays upright.
 */
package com.ixmetia.car.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片旋转角度工具类
 * 
 */
public class ImageRotationUtils {
	/**
	 * 用于得到图片在手机中旋转的角度
	 * 
	 * @param photoPath
	 * @return 旋转角度
	 */
	public static int readExifRotation(String photoPath) {
		int rotationAngle = 0;
		try {
			ExifInterface exif = new ExifInterface(photoPath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations map to an angle. Flipped, transposed, normal or
			// missing tags leave 0, and so does a file that throws IOException.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotationAngle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotationAngle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotationAngle = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotationAngle;
	}

	/**
	 * 将图片旋转
	 * 
	 * @param angle
	 * @param bitmap
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// Returns a new bitmap. Its width and height swap for 90 or 270 degrees, and filtering
		// smooths the resampling.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}
}
