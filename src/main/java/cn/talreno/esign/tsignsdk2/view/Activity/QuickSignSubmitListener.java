/*
 * Handles the submit tap on QuickToSignActivity. After a fast-click guard and a check that
 * something was drawn, it saves the pad's bitmap to a new picture file and reports the user id and
 * file path through ListenerDispatcher, or reports an error with an empty JSON object. Whether the
 * save worked or not, the activity is then finished and afterFinish runs.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;

import cn.talreno.esign.tsignsdk2.StorageFiles;
import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.esign.tsignsdk2.model.ListenerDispatcher;
import cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu.JunYuBaseActivity;

import java.io.File;

import org.json.JSONObject;

class QuickSignSubmitListener implements OnClickListener {
	
	final QuickToSignActivity activity;
	
	QuickSignSubmitListener(QuickToSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Skips the tap whenever isFastClick returns true, so quick repeat taps do not submit
		// twice.
		if (JunYuBaseActivity.isFastClick())
			return;
		
		if (!activity.isSigned){
			activity.showToast("您尚未签名，请先完成手绘签名");
			return;
		}
			
		try{
			Bitmap bitmap = activity.signaturePad.getSignatureBitmap();
			File file = StorageFiles.createPicFile();
			// A false return from saveBitmap and any exception thrown in this block both end in
			// notifyError.
			if (activity.saveBitmap(bitmap, file)) {
				ListenerDispatcher.notifySignBackImage(TESealSdk.getInstance().getSignParams().userId,
						"", file.getAbsolutePath());
			} else {
				ListenerDispatcher.notifyError(new JSONObject());
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			ListenerDispatcher.notifyError(new JSONObject());
		}
	
		//回调onSignBackImage后，关闭本Activity
		activity.finish();
		
		// Runs after finish() on every path that passes the two early checks, including the error
		// paths.
		activity.afterFinish();
	}

}
