package cn.talreno.esign.tsignsdk2.view.Activity;

import cn.talreno.esign.tsignsdk2.TESealSdk;
import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.StringUtils2;

import java.io.File;

/**
 * Runs on the UI thread after scaling and routes the new image path.
 */
class ScaleTakePhotoCompleteTask implements Runnable {
	
	final boolean result;
	final File newFile;
	final ScaleTakePhotoTask task;
	
	ScaleTakePhotoCompleteTask(ScaleTakePhotoTask task, boolean result, File newFile) {
		this.task = task;
		this.result = result;
		this.newFile = newFile;
	}
	
	@Override
	public void run() {			
		// On a failed save only the dialog is hidden.
		if (!result) {
			task.activity.hideProgressDialog();
		} else {
			AppLogger.logDebug("devtag", "缩放图片结束");
			if(StringUtils2.isEmpty(newFile.getPath())){
				task.activity.showToast("压缩图片失败，请重新拍照");
				task.activity.hideProgressDialog();
			}else{
				TESealSdk.getInstance().getSignParams().signImagePath=newFile.getPath();
				// With no accountId the image is returned directly; otherwise a seal is requested
				// for the new path.
				if(StringUtils2.isEmpty(TESealSdk.getInstance().getSignParams().accountId)){
					task.activity.completeSigning();
				}else{
					AppLogger.logDebug("devtag", "获取印章");
					task.activity.generateStamp(newFile.getPath());
				}
			}
		}
	}

}
