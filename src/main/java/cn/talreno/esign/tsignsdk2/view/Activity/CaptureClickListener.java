package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;
import android.view.View.OnClickListener;

/** The capture button of the self-photo screen: takes the picture, or goes back to the preview. */
class CaptureClickListener implements OnClickListener {

	final TakePhotoMySelfActivity activity;

	CaptureClickListener(TakePhotoMySelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onCaptureClick();
	}
}
