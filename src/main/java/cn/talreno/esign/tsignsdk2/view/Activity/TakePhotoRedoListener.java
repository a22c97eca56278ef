package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;
import android.view.View.OnClickListener;

/** Redo of the take-photo signing screen: clears the pad and goes back to the camera preview. */
class TakePhotoRedoListener implements OnClickListener {

	final TakePhotoAndSignActivity activity;

	TakePhotoRedoListener(TakePhotoAndSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.signaturePad.clear();
		activity.photoActivity.resetPreview();
	}
}
