/*
 * Relays signature-pad events to a BaseHandSignActivity: any stroke enables its clear button and
 * sets isSigned, and clearing the pad reverses both, so the save listener checks the pad's current
 * state.
 */
package cn.talreno.esign.tsignsdk2.view.Activity;

import cn.talreno.esign.tsignsdk2.util.signpad.OnSignedListener;

class BaseSignPadCallback implements OnSignedListener {
	
	final BaseHandSignActivity activity;
	
	BaseSignPadCallback(BaseHandSignActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStartSigning() {
		activity.clearButton.setEnabled(true);
		activity.isSigned = true;
	}

	@Override
	public void onSigned() {
		activity.clearButton.setEnabled(true);
		activity.isSigned = true;
	}

	@Override
	public void onClear() {
		activity.clearButton.setEnabled(false);
		activity.isSigned = false;
	}

}
