/*
 * Starts stamp generation from HandSignActivity: once the pad has strokes, the signature bitmap is
 * saved to a new picture file, a progress dialog is shown, the right button is disabled and the
 * file is passed with size 115 to processImageAsync. Without a signature only a toast appears.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;

import cn.talreno.esign.tsignsdk2.StorageFiles;
import cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu.JunYuBaseActivity;
import cn.talreno.network.util.AppLogger;

import java.io.File;

class SealGenerateListener implements OnClickListener {
	
	final HandSignActivity activity;
	
	SealGenerateListener(HandSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (JunYuBaseActivity.isFastClick()) {
			return;
		}
		if (activity.isSigned) {
			try{
				Bitmap bitmap = activity.signaturePad.getSignatureBitmap();
				File file = StorageFiles.createPicFile();
				
				// If saveBitmap returns false nothing is shown and the button stays enabled, so
				// the user may tap again.
				if (activity.saveBitmap(bitmap, file)) {
					activity.showProgressDialog("生成印章...", false);
					// Disabled once the save has succeeded.
					activity.rightButton.setEnabled(false);
					AppLogger.logDebug("devtag", "缩放图片开始");
					activity.processImageAsync(file,115);
					
				}
			}catch(Exception e){
				e.printStackTrace();
				// An exception also leaves the button enabled, and a retry toast is shown.
				activity.showToast("生成印章失败，请重试");
			}
		}
		else{
			activity.showToast("您尚未签名，请先完成手绘签名");
		}
	}

}
