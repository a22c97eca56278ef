package com.ixmetia.car.activitys;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.ixmetia.car.bean.CarModelDetail;

import org.json.JSONObject;

/**
 * The model detail of the sell-car form's car: kept for the gearbox and the detail screen; the form then shows the
 * car's name and the detail button.
 */
public class ModelDetailSuccessListener implements Response.Listener<JSONObject> {
	private IssueCarsActivity activity;

	public ModelDetailSuccessListener(IssueCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		JSONObject data = response.optJSONObject("data");
		if (response.optInt("status") == 1 && data != null) {
			activity.carModelDetail = new Gson().fromJson(data.toString(), CarModelDetail.class);
			activity.issueHandler.sendEmptyMessage(IssueCarsActivity.BRAND_SELECT);
		}
	}
}
