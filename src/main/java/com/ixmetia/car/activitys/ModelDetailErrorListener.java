package com.ixmetia.car.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixmetia.car.utils.LogUtil;

/** No model detail for the sell-car form's car: the gearbox is then sent as "1". */
public class ModelDetailErrorListener implements Response.ErrorListener {
	private IssueCarsActivity activity;

	public ModelDetailErrorListener(IssueCarsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.carModelDetail = null;
		LogUtil.log("model detail failed: " + error);
	}
}
