package com.ixmetia.car.activitys;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** No car for the VIN (sell-car form or model picker): the user is told and picks the model by hand. */
public class VinErrorListener implements Response.ErrorListener {
	private Activity activity;

	public VinErrorListener(IssueCarsActivity activity) {
		this.activity = activity;
	}

	public VinErrorListener(ChooseChekuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "未找到对应车型，请选择车型", Toast.LENGTH_SHORT).show();
	}
}
