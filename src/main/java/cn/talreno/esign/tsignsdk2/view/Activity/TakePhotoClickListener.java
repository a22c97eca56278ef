/*
 * On the sign-and-photo screen, a tap with a drawn signature shows a progress dialog, asks the
 * embedded photo activity to capture and disables the right button; without a signature it only
 * shows a toast.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu.JunYuBaseActivity;
import cn.talreno.network.util.AppLogger;

class TakePhotoClickListener implements OnClickListener {
	
	final TakePhotoAndSignActivity activity;

	TakePhotoClickListener(TakePhotoAndSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (JunYuBaseActivity.isFastClick())
			return;
		
		if (activity.isSigned) {
			activity.showProgressDialog("获取照片", false);
			AppLogger.logDebug("devtag", "开始拍照");
			activity.photoActivity.capturePhoto();
			
			// Nothing in this listener enables the button again, so a second capture cannot start
			// from here.
			activity.rightButton.setEnabled(false);
		}
		else{
			activity.showToast("您尚未签名，请先完成手绘签名");
		}

	}

}
