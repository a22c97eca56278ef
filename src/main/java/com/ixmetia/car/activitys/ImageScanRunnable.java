package com.ixmetia.car.activitys;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
		groupByFolder(activity.getContentResolver(), MediaStore.Images.Media.DATE_MODIFIED, activity.folderMap);
		// GalleryImageActivity.SINGLE_MODE: the scan is done
		activity.handler.sendEmptyMessage(2);
	}

	/** Puts the phone's JPEG and PNG pictures, in the given order, under the name of the folder holding each. */
	static void groupByFolder(ContentResolver resolver, String sortOrder, Map<String, List<String>> folders) {
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, sortOrder);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				String folder = new File(path).getParentFile().getName();
				List<String> paths = folders.get(folder);
				if (paths == null) {
					paths = new ArrayList<String>();
					folders.put(folder, paths);
				}
				paths.add(path);
			}
			cursor.close();
		}
	}
}
