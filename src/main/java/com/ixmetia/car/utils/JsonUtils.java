package com.ixmetia.car.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A map of strings as a JSON object's text.
 */
public class JsonUtils {

	private JsonUtils() {
	}

	public static String toJson(Map<String, String> map) throws JSONException {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			json.put(entry.getKey(), entry.getValue());
		}
		return json.toString();
	}
}
