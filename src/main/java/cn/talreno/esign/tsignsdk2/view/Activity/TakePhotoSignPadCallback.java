/*
 * Keeps a TakePhotoAndSignActivity in step with its signature pad: starting or finishing a stroke
 * enables the clear button, hides the tip text and sets isSigned, while clearing reverses all
 * three.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;

import cn.talreno.esign.tsignsdk2.util.signpad.OnSignedListener;

class TakePhotoSignPadCallback implements OnSignedListener {
	
	final TakePhotoAndSignActivity activity;
	
	TakePhotoSignPadCallback(TakePhotoAndSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStartSigning() {
		activity.clearButton.setEnabled(true);
		activity.tipText.setVisibility(View.GONE);
		activity.isSigned = true;
	}

	@Override
	public void onSigned() {
		activity.clearButton.setEnabled(true);
		activity.tipText.setVisibility(View.GONE);
		activity.isSigned = true;
	}

	@Override
	public void onClear() {
		activity.clearButton.setEnabled(false);
		activity.tipText.setVisibility(View.VISIBLE);
		// TakePhotoClickListener reads this flag, so after a clear it refuses to start a capture.
		activity.isSigned = false;
	}

}
