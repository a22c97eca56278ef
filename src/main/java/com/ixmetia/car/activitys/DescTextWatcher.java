package com.ixmetia.car.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The sell-car form's description: its hint shows while the description is empty. */
public class DescTextWatcher implements TextWatcher {
	private IssueCarsActivity activity;

	public DescTextWatcher(IssueCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.conditionHintText.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
