/*
 * Wraps a sender id and a message id into a request for the app_client package's PULL_GETUI_MSG
 * handler. A JSON error is only printed.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PullMsgRequest extends BaseRequest {

	public PullMsgRequest(String send_cid, String msg_id) {
		jsonObject = new JSONObject();
		try {
			jsonObject.put("send_cid", send_cid);
			jsonObject.put("msg_id", msg_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getPkgName() {
		return "app_client";
	}

	@Override
	public String getClsName() {
		return "PULL_GETUI_MSG";
	}

}
