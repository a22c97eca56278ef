/*
 * Decodes a file for TakePhotoAndSignActivity, scales it so its longer side equals size while
 * keeping the aspect ratio, saves the result as a JPEG in a new picture file and posts a
 * ScaleTakePhotoCompleteTask with the save result and file through runOnUiThread. All view work is
 * left to that posted task.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.graphics.Bitmap;

import cn.talreno.esign.tsignsdk2.StorageFiles;
import cn.talreno.esign.tsignsdk2.util.BitmapScaler;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapUtil;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;

class ScaleTakePhotoTask implements Runnable {
	
	final int size;
	final TakePhotoAndSignActivity activity;
	final File file;
	
	ScaleTakePhotoTask(TakePhotoAndSignActivity activity, File file, int size) {
		this.activity = activity;
		this.file = file;
		this.size = size;
	}
	
	@Override
	public void run() {
		Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(file.getPath());
		
		BitmapScaler scaler = new BitmapScaler(bitmap);
		int max = 0;
		// Picks the longer side; a square image takes the height, which equals the width.
		if (bitmap.getWidth() > bitmap.getHeight()) {
			max = bitmap.getWidth();
		}
		else {
			max = bitmap.getHeight();
		}
		
		// The width and height are both scaled by size over the longer side. For
		// example, size 115 and 460x230 give scale 0.25, so 115x57.
		float scale = ((float)size) / ((float)max);
		// The int casts truncate toward zero, so a computed 57.5 becomes 57.
		int width = (int)(scale * ((float)bitmap.getWidth()));
		int height = (int)(scale * ((float)bitmap.getHeight()));
		Bitmap scaleBitmap = scaler.scale(width, height);
		File newFile = StorageFiles.createPicFile();
		// The result flag, true or false, is passed on unchanged for the completion task to act
		// on.
		boolean result = BitmapUtil.saveAsJpeg(scaleBitmap, newFile.getPath());	
		activity.runOnUiThread(new ScaleTakePhotoCompleteTask(this, result, newFile));
	}

}
