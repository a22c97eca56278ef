package com.ixmetia.car.activitys;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The sell-car form's VIN field: a full 17-character VIN looks the car up by VIN, a pasted car page address looks
 * it up by that address.
 */
public class VinTextWatcher implements TextWatcher {
	private IssueCarsActivity activity;

	public VinTextWatcher(IssueCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		if (text.startsWith("http://") || text.startsWith("https://")) {
			activity.fetchCarByUrl(text);
		} else if (text.length() == 17) {
			activity.fetchCarByVin(text);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
