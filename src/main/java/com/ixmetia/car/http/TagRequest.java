/*
 * Requests PERSON_TAG from preference_set with no body, since jsonObject stays null.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

public class TagRequest extends BaseRequest {

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.preference_set";
	}

	@Override
	public String getClsName() {
		return "PERSON_TAG";
	}

}
