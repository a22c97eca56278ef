package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A model the form had chosen before, tapped on the model picker: it goes back to the form again. */
public class ChekuanItemClickListener implements AdapterView.OnItemClickListener {
	private ChooseChekuanActivity activity;

	public ChekuanItemClickListener(ChooseChekuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("ixmetiaCarInfo", activity.ixmetiaCarInfos.get(position));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
