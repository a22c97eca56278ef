package cn.talreno.esign.tsignsdk2.view.Activity;

import android.view.View;
import android.view.View.OnClickListener;

/** Clears the signing pad (clear and redo of the hand-sign screens). */
class ClearButtonListener implements OnClickListener {

	final BaseHandSignActivity activity;

	ClearButtonListener(BaseHandSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.signaturePad.clear();
	}
}
