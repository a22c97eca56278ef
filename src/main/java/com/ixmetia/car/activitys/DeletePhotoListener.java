package com.ixmetia.car.activitys;

import com.ixmetia.car.utils.ImageStorage;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.widget.ActionDialog;

import java.io.File;

/**
 * Deleting a photo of the sell-car form: its slot is emptied (and a camera shot's copy removed), then the slots are
 * shown again from the stored paths.
 */
public class DeletePhotoListener implements ActionDialog.onResultListener {
	private IssueCarsActivity activity;
	private int slot;

	public DeletePhotoListener(IssueCarsActivity activity, int slot) {
		this.activity = activity;
		this.slot = slot;
	}

	@Override
	public void onResult() {
		String path = (String) SharedPrefs.get(activity, "addpic" + slot, "");
		if (path.startsWith(ImageStorage.IMAGE_DIR)) {
			new File(path).delete();
		}
		SharedPrefs.put(activity, "addpic" + slot, "");
		activity.restorePhotos();
		activity.refreshPhotoLayout();
	}
}
