package cn.talreno.esign.tsignsdk2.view.Activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** The picture judgement of the self-photo screen: 111 the photo passed, 112 take it again (obj is the hint). */
class TakePhotoHandler extends Handler {

	final TakePhotoMySelfActivity activity;

	TakePhotoHandler(TakePhotoMySelfActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 111) {
			if (activity.callback != null) {
				activity.callback.onPhotoCaptured();
			}
		} else if (msg.what == 112) {
			if (msg.obj != null) {
				Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			if (activity.callback != null) {
				activity.callback.onRetakePhoto();
			} else {
				activity.resetPreview();
			}
		}
	}
}
