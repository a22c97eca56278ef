package com.ixmetia.car.activitys;

import android.view.View;
import android.widget.EditText;

/** The model picker's VIN field: the clear button shows only while the field has the focus and holds text. */
public class SearchFocusListener implements View.OnFocusChangeListener {
	private ChooseChekuanActivity activity;

	public SearchFocusListener(ChooseChekuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		boolean show = hasFocus && ((EditText) v).getText().length() > 0;
		activity.clearEdtBtn.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
