package com.ixmetia.car.activitys;

import com.ixmetia.car.widget.ActionDialog;

/** The sell-car form's confirm dialog: issuing sends the car with the form's sync way. */
public class ConfirmIssueListener implements ActionDialog.onResultListener {
	private IssueCarsActivity activity;

	public ConfirmIssueListener(IssueCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult() {
		activity.uploadCarInfo(activity.syncType);
	}
}
