package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ixmetia.car.bean.IxmetiaCarInfo;

import org.json.JSONObject;

/**
 * The car found by VIN: on the sell-car form it becomes the form's car (as a car found by address); on the model
 * picker it is the picked model, handed back to the form; a refusal (no such VIN) is told there as a failed lookup.
 */
public class VinSuccessListener implements Response.Listener<JSONObject> {
	private IssueCarsActivity issueActivity;
	private ChooseChekuanActivity chooseActivity;

	public VinSuccessListener(IssueCarsActivity activity) {
		this.issueActivity = activity;
	}

	public VinSuccessListener(ChooseChekuanActivity activity) {
		this.chooseActivity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (issueActivity != null) {
			new CarUrlSuccessListener(issueActivity).onResponse(response);
			return;
		}
		JSONObject data = response.optJSONObject("data");
		if (response.optInt("status") == 1 && data != null) {
			Intent intent = new Intent();
			intent.putExtra("ixmetiaCarInfo", new Gson().fromJson(data.toString(), IxmetiaCarInfo.class));
			chooseActivity.setResult(Activity.RESULT_OK, intent);
			chooseActivity.finish();
		} else {
			new VinErrorListener(chooseActivity).onErrorResponse(null);
		}
	}
}
