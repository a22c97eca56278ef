package com.ixmetia.car.activitys;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描手机里的图片：按所在文件夹分组放进 folderMap（最新的在后），完成后发 SINGLE_MODE(2)
 */
public class ImageScanRunnable implements Runnable {
	private GalleryImageActivity activity;

	public ImageScanRunnable(GalleryImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
				MediaStore.Images.Media.DATE_MODIFIED);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				String folder = new File(path).getParentFile().getName();
				List<String> paths = activity.folderMap.get(folder);
				if (paths == null) {
					paths = new ArrayList<String>();
					activity.folderMap.put(folder, paths);
				}
				paths.add(path);
			}
			cursor.close();
		}
		// GalleryImageActivity.SINGLE_MODE: the scan is done
		activity.handler.sendEmptyMessage(2);
	}
}
