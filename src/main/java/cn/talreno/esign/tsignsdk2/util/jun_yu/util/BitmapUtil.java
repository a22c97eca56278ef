/*
 * Static Bitmap helpers for matrix rotation and scaling, alpha replacement, decoding, and JPEG
 * output to a file or a byte array. They also convert to raw 4-byte-per-pixel data and to
 * greyscale. AutoRetakePreview uses scale to shrink frames before its quality check.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/***
	 * 旋转图片
	 * @param origin 旋转前的图片
	 * @param resId 旋转角度
	 * @return 旋转后的图片
	 */
	public static Bitmap rotate(Bitmap origin, float resId) {
		// The angle is in degrees about the origin, createBitmap shifts the result to start at
		// (0,0), and filtering is off.
		Matrix matrix = new Matrix();
		matrix.postRotate(resId);
		return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
	}

	/***
	 * 图片按比例大小放大或缩小
	 * @param origin 原图
	 * @param sx 横向比例
	 * @param sy 纵向比例
	 * @return 缩放后的图片
	 */
	public static Bitmap scale(Bitmap origin, float sx, float sy) {
		// For example, sx=sy=0.5 turns 2000x1500 into 1000x750, and with filtering off pixels are
		// sampled rather than smoothed.
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);//长和宽放大缩小的比例
		return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
	}

	/***
	 * 设置图片透明度
	 * @param origin 未转换前的图片
	 * @param alpha 图片不透明度百分比(0-100)
	 * @return 转换后的图片
	 */
	public static Bitmap setAlpha(Bitmap origin, int alpha)
	{
		int[] pixels = new int[origin.getWidth() * origin.getHeight()];
		origin.getPixels(pixels, 0, origin.getWidth(), 0, 0, origin.getWidth(), origin.getHeight());
		// The percentage becomes 0–255 by integer division, so 50 gives 12750/100 = 127. Every
		// pixel keeps its RGB and gets this alpha.
		int aph = alpha * 255 / 100;
		int rgb = 0;
		for (int i = 0; i < pixels.length; i++) {
			rgb = pixels[i] & 0x00FFFFFF;
			pixels[i] = rgb | (aph << 24);
		}
		return Bitmap.createBitmap(pixels, origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/***
	 * 解码图片
	 * @param data 图片数据
	 * @return 位图
	 */
	public static Bitmap decodeBitmap(byte[] data) {
		// Returns null for null data and otherwise the decoded bitmap from
		// BitmapFactoryInstrumentation.decodeByteArray.
		return data != null ? BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length) : null;
	}

	/***
	 * 保存位图为JPEG图片
	 * @param bitmap 位图
	 * @param path 保存路径
	 * @return 是否保存成功
	 */
	public static boolean saveAsJpeg(Bitmap bitmap, String path) {
		// Writes at JPEG quality 100 and returns false on null arguments or any exception; a
		// stream that was opened is closed in the finally block.
		if (bitmap == null || path == null) {
			return false;
		}

		FileOutputStream out = null;
		try {
			File file = new File(path);
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/***
	 * 图片转换为JPEG字节流
	 * @param bitmap 位图
	 * @return 字节流
	 */
	public static byte[] toJpegBytes(Bitmap bitmap) {
		byte[] bytes = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100, and null is returned only if flushing or copying the stream throws.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		try {
			baos.flush();
			bytes = baos.toByteArray();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bytes;
	}

	/***
	 * Bitmap转每像素4字节(A、R、G、B)的数据
	 * @param bitmap 位图
	 * @return 像素字节数据
	 */
	public static byte[] toRgbaBytes(Bitmap bitmap) {
		byte[] bitmapBuffer = null;
		if (bitmap == null)
		{
			return null;
		}
		int mFrameWidth = bitmap.getWidth();
		int mFrameHeight = bitmap.getHeight();

		int RGBA_A = 0;
		int RGBA_R = 1;
		int RGBA_G = 2;
		int RGBA_B = 3;

		// Rows are read one at a time into this buffer, which is enlarged when the bitmap is wider
		// than 5000 pixels.
		int[] rowPixels = new int[5000];
		int rowsPerRead;
		if (rowPixels.length < mFrameWidth) {
			rowPixels = new int[mFrameWidth];
		}
		rowsPerRead = 0;

		int y;
		// The output holds width*height*4 bytes in A, R, G, B order. For example, a 2x1 bitmap
		// gives 8 bytes, and an opaque red pixel 0xFFFF0000 becomes FF FF 00 00.
		bitmapBuffer = new byte[mFrameWidth * mFrameHeight * 4];
		int rowOffset = rowsPerRead;
		for (y = 0; y < mFrameHeight; y += rowsPerRead) {
			rowsPerRead = 1;
			bitmap.getPixels(rowPixels, 0, mFrameWidth, 0, y, mFrameWidth, rowsPerRead);
			// offset carries on across rows, so row y starts at y*width*4.
			int offset = rowOffset;
			for (int x = 0; x < mFrameWidth; x++) {
				int pixel = rowPixels[x];
				bitmapBuffer[offset + RGBA_A] = (byte) ((pixel >> 24) & 0xFF);
				bitmapBuffer[(offset + RGBA_R)] = (byte) ((pixel >> 16) & 0xFF);
				bitmapBuffer[(offset + RGBA_G)] = (byte) ((pixel >> 8) & 0xFF);
				bitmapBuffer[(offset + RGBA_B)] = (byte) ((pixel >> 0) & 0xFF);
				offset += 4;
			}
			rowOffset = offset;
			rowsPerRead = 1;
		}

		return bitmapBuffer;
	}

	/***
	 * 图片转黑白
	 *
	 * @param bmpOriginal 原图
	 * @return 黑白
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal)
	{
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();

		// The result is RGB_565, so grey values lose their low bits when stored.
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		int[] pixels = new int[width * height];
		bmpOriginal.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int j = 0; j < height; j++)
			for (int i = 0; i < width; i++) {
				int grey = pixels[width * j + i];
				int green = (grey & 0x0000FF00) >> 8;
				int red = ((grey & 0x00FF0000 ) >> 16);
				int blue = (grey & 0x000000FF);
				// Weights are 0.3, 0.59 and 0.11. For example, R=200, G=100, B=50 gives 124.5,
				// which is truncated to 124 and written to all three channels with full alpha.
				int gray = (int)((float) red * 0.3 + (float)green * 0.59+ (float)blue * 0.11);
				grey = (int)(0xFF000000 |(gray << 16) | (gray << 8) | gray);
				pixels[width * j + i] = grey;
			}
		bmpGrayscale.setPixels(pixels, 0, width, 0, 0, width, height);
		return bmpGrayscale;
	}
}
