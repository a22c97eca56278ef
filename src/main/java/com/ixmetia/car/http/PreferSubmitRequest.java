/*
 * Builds the preference-submit request. It reads the stored user's id, maps the preference's sex
 * and age choices to server codes, and packs every preference field into a child object. That
 * object is sent as a JSON string under "config" when doRequest calls the preference_set package.
 */
package com.ixmetia.car.http;

import android.content.Context;

import com.ixmetia.car.bean.User;
import com.ixmetia.car.bean.UserPrefer;
import com.ixmetia.car.http.base.BaseRequest;
import com.ixmetia.car.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferSubmitRequest extends BaseRequest {

	public PreferSubmitRequest(Context context, UserPrefer prefer) {

		User user = UserUtils.getUser(context);
		// With no stored user, the uid is sent as an empty string.
		String uid = user != null ? user.getId() : "";

		// 性别
		String sex = "secrecy".equals(prefer.sexParam) ? "-1"
				: "man".equals(prefer.sexParam) ? "1" : "woman"
						.equals(prefer.sexParam) ? "2" : "0";
		// 年龄
		String age = prefer.ageParam;

		// Sex was mapped above: "secrecy" becomes -1, "man" 1, "woman" 2, and anything else,
		// including null, becomes 0. An age of "secrecy" becomes empty, and other ages pass
		// through unchanged.
		age = "secrecy".equals(prefer.ageParam) ? "" : age;

		jsonObject = new JSONObject();
		JSONObject jsonChild = new JSONObject();
		try {
			jsonObject.put("uid", uid);
			jsonChild.put("sex", sex);
			jsonChild.put("age", age);
			jsonChild.put("tagid", prefer.tagid);
			jsonChild.put("chexi_str", prefer.chexi_str);
			jsonChild.put("price", prefer.priceParam);
			jsonChild.put("gearbox_type", prefer.gearbox_type);

			// "config" holds the child's serialized text, not a nested object, so the server
			// receives JSON inside a string.
			jsonObject.put("config", jsonChild.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getPkgName() {
		return "app_client.ixmetia.preference_set";
	}

	@Override
	public String getClsName() {
		return "CLIENT_CONFIG";
	}

}
