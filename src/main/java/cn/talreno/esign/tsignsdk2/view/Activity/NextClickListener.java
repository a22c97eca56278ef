package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;
import android.view.View.OnClickListener;

/** The next button of the self-photo screen: keeps the picture as the self photo and closes. */
class NextClickListener implements OnClickListener {

	final TakePhotoMySelfActivity activity;

	NextClickListener(TakePhotoMySelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.savePhoto()) {
			activity.finish();
		}
	}
}
