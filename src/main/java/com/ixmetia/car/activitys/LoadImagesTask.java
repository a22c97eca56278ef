package com.ixmetia.car.activitys;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Groups the phone's JPEG and PNG pictures by folder (newest first) for the album grid, then tells its handler. */
public class LoadImagesTask implements Runnable {
	private GalleryPicFilesActivity activity;

	public LoadImagesTask(GalleryPicFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				String folder = new File(path).getParentFile().getName();
				List<String> paths = activity.folderImages.get(folder);
				if (paths == null) {
					paths = new ArrayList<String>();
					activity.folderImages.put(folder, paths);
				}
				paths.add(path);
			}
			cursor.close();
		}
		activity.handler.sendEmptyMessage(0);
	}
}
