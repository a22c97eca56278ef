package com.ixmetia.car.activitys;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed car lookup of the sell-car form (by VIN or by address): the user is told, the form stays as it is. */
public class CarUrlErrorListener implements Response.ErrorListener {
	private IssueCarsActivity activity;

	public CarUrlErrorListener(IssueCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "未找到对应车型，请选择车型", Toast.LENGTH_SHORT).show();
	}
}
