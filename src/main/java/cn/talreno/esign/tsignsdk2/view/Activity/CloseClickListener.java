package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;
import android.view.View.OnClickListener;

/** The close button of the self-photo screen. */
class CloseClickListener implements OnClickListener {

	final TakePhotoMySelfActivity activity;

	CloseClickListener(TakePhotoMySelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
