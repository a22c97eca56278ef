package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;

import com.ixmetia.car.utils.ImageStorage;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.widget.ActionDialog;

import java.io.File;

/**
 * Deleting the shown photo on the sell-car form's preview: its slot ("addpicN") is emptied (a camera shot's copy
 * removed) and the page goes; with no photo left the preview closes, and the form shows its slots again.
 */
public class DeletePicListener implements ActionDialog.onResultListener {
	private PreviewImageActivity activity;

	public DeletePicListener(PreviewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult() {
		String path = activity.picPaths.remove(activity.currentIndex);
		for (int slot = 1; slot <= 9; slot++) {
			if (path.equals(SharedPrefs.get(activity, "addpic" + slot, ""))) {
				SharedPrefs.put(activity, "addpic" + slot, "");
			}
		}
		if (path.startsWith(ImageStorage.IMAGE_DIR)) {
			new File(path).delete();
		}
		if (activity.picPaths.isEmpty()) {
			activity.setResult(Activity.RESULT_OK, new Intent());
			activity.finish();
			return;
		}
		activity.currentIndex = Math.min(activity.currentIndex, activity.picPaths.size() - 1);
		activity.pagerAdapter.notifyDataSetChanged();
		activity.titleMidText.setText((activity.currentIndex + 1) + "/" + activity.picPaths.size());
	}
}
