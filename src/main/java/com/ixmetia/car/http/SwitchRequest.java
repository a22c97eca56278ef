/*
 * Carries no parameters: jsonObject is never assigned, so doRequest passes null as the body.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

public class SwitchRequest extends BaseRequest {

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.base_manage";
	}

	@Override
	public String getClsName() {
		return "PREFERENCES_SET";
	}

}
