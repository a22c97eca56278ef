package com.ixmetia.car.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The model picker's VIN field: the clear button shows while it holds text; a full 17-character VIN is looked up. */
public class SearchTextWatcher implements TextWatcher {
	private ChooseChekuanActivity activity;

	public SearchTextWatcher(ChooseChekuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.clearEdtBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		if (s.toString().trim().length() == 17) {
			activity.requestVin(s.toString().trim());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
