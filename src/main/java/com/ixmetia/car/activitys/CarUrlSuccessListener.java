package com.ixmetia.car.activitys;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ixmetia.car.bean.IxmetiaCarInfo;

import org.json.JSONObject;

/**
 * The car found by VIN or by a car page's address for the sell-car form: it becomes the form's car (model text and
 * detail button), then its model detail is asked for. A refusal (no such car) is told as a failed lookup.
 */
public class CarUrlSuccessListener implements Response.Listener<JSONObject> {
	private IssueCarsActivity activity;

	public CarUrlSuccessListener(IssueCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		if (response.optInt("status") != 1 || data == null) {
			new CarUrlErrorListener(activity).onErrorResponse(null);
			return;
		}
		activity.ixmetiaCarInfo = new Gson().fromJson(data.toString(), IxmetiaCarInfo.class);
		activity.issueHandler.sendEmptyMessage(IssueCarsActivity.BRAND_SELECT);
		activity.issueHandler.sendEmptyMessage(IssueCarsActivity.CHEXING_CLEAR);
	}
}
