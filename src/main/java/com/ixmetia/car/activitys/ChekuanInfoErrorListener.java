package com.ixmetia.car.activitys;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A model the form had chosen before could not be read back: the user is told. */
public class ChekuanInfoErrorListener implements Response.ErrorListener {
	private ChooseChekuanActivity activity;

	public ChekuanInfoErrorListener(ChooseChekuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "获取车款信息失败", Toast.LENGTH_SHORT).show();
	}
}
