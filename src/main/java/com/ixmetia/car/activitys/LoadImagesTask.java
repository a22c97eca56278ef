package com.ixmetia.car.activitys;

import android.provider.MediaStore;

/** Groups the phone's JPEG and PNG pictures by folder (newest first) for the album grid, then tells its handler. */
public class LoadImagesTask implements Runnable {
	private GalleryPicFilesActivity activity;

	public LoadImagesTask(GalleryPicFilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ImageScanRunnable.groupByFolder(activity.getContentResolver(), MediaStore.Images.Media.DATE_MODIFIED + " desc",
				activity.folderImages);
		activity.handler.sendEmptyMessage(0);
	}
}
