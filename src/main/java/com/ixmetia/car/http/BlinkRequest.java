/*
 * Adds no body fields of its own and names SPLASH_SCREEN in the preference_set package.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

public class BlinkRequest extends BaseRequest {

	public BlinkRequest() {
	}

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.preference_set";
	}

	@Override
	public String getClsName() {
		return "SPLASH_SCREEN";
	}

}
