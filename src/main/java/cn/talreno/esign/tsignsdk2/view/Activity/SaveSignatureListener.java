/*
 * Saves the hand-drawn signature as a timestamped JPEG in the SignaturePad pictures directory and
 * returns it to the calling activity with RESULT_OK, as a SignerInfo extra under
 * hand_sign_file_path. The file's path, its bare name and the chosen pen colour travel in the
 * name, mobile and signType fields. On any failure it only shows a retry toast and leaves the
 * activity open.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;

import cn.talreno.esign.tsignsdk2.StorageFiles;
import cn.talreno.esign.tsignsdk2.model.SignerInfo;
import cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu.JunYuBaseActivity;

import java.io.File;

/**
 * 保存签名
 * */
class SaveSignatureListener implements OnClickListener {
	
	final BaseHandSignActivity activity;

	SaveSignatureListener(BaseHandSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (JunYuBaseActivity.isFastClick())
			return;
		
		if (!activity.isSigned) {
			activity.showToast("您尚未签名，请先完成手绘签名");
			return;
		}
		
		try{
			Bitmap bitmap = activity.signaturePad.getSignatureBitmap();
			File path = StorageFiles.getPicturesDir("SignaturePad");
			// The millisecond clock makes each name distinct per call; a reading of 1234 gives
			// Signature_1234.jpg.
			String name = String.format("Signature_%d.jpg", System.currentTimeMillis());
			File file = new File(path, name);
			
			if (activity.saveBitmap(bitmap, file)) {
				Intent data = new Intent();
				
				SignerInfo iparams = new SignerInfo();
				// SignerInfo serves as the result carrier: name holds the full path and mobile the
				// bare file name, and callers must read them that way.
				iparams.name  = file.getPath();
				iparams.mobile= name;
				// 返回用户选择的签名颜色，调用方使用
				iparams.signType = activity.colorMode;
							
				data.putExtra("hand_sign_file_path", iparams);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			} else {
				activity.showToast("签名保存失败，请重试");
			}
		}catch(Exception e){
			// The exception is swallowed after the toast, so the user can simply tap again.
			activity.showToast("签名保存失败，请重试");
			
		}

	}

}
