package cn.talreno.network.util.json;

import org.json.JSONObject;

/**
 * Reads a reply's fields with a default for an absent or null one.
 */
public class JsonUtil {
	public static String optString(JSONObject json, String key, String def) {
		return json == null || json.isNull(key) ? def : json.optString(key, def);
	}

	public static int optInt(JSONObject json, String key, int def) {
		return json == null || json.isNull(key) ? def : json.optInt(key, def);
	}

	public static Object optJSONObject(JSONObject json, String key, Object def) {
		return json == null || json.isNull(key) ? def : json.opt(key);
	}
}
