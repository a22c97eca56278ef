package com.ixmetia.car.activitys;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Response;
import com.ixmetia.car.bean.IxmetiaCarInfo;

import org.json.JSONObject;

/** A model the form had chosen before, read back (act car_info) for the model picker's list. */
public class ChekuanInfoSuccessListener implements Response.Listener<JSONObject> {
	private ChooseChekuanActivity activity;

	public ChekuanInfoSuccessListener(ChooseChekuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		JSONObject car = response.optJSONObject("data");
		if (response.optInt("status") != 1 || car == null) {
			return;
		}
		IxmetiaCarInfo info = new IxmetiaCarInfo();
		info.setBrandId(car.optString("brand_id"));
		info.setBrandName(car.optString("brand_name"));
		info.setChekxingId(car.optString("model_id"));
		info.setChekxingName(car.optString("model_name"));
		info.setChekuanId(car.optString("id"));
		info.setChekuanName(car.optString("name"));
		info.setProductYear(car.optString("first_reg").length() >= 4 ? car.optString("first_reg").substring(0, 4) : "");
		Message msg = activity.handler.obtainMessage(ChooseChekuanActivity.MSG_CAR_INFO);
		Bundle data = new Bundle();
		data.putSerializable("ixmetiaCarInfo", info);
		msg.setData(data);
		activity.handler.sendMessage(msg);
	}
}
