package com.ixmetia.car.CmAnalysis.eventBury;

import android.content.Intent;

import com.ixmetia.car.model.api.AppApi;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.UserInfoUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Own event log: each event becomes one JSON line, broadcast as "com.ixmetia.logrevicer"
 * (extra "customEvent") to LocalReceiver, which appends it to the log files that CmLocalService
 * uploads. Changed device properties (user id, city ...) go to the server at once.
 */
public class EventTracker {

	public static final String ACTION_LOG = "com.ixmetia.logrevicer";
	private static final EventTracker instance = new EventTracker();

	private EventTracker() {
	}

	public static EventTracker getInstance() {
		return instance;
	}

	/** Records one event of page viewId; value and ext may be null or empty. */
	public void recordEvent(String viewId, String id, String value, String ext) {
		App app = App.getInstance();
		if (app == null) {
			return;
		}
		JSONObject event = new JSONObject();
		try {
			event.put("udid", App.deviceId);
			event.put("user_id", UserInfoUtils.getUserId());
			event.put("page_id", viewId == null ? "" : viewId);
			event.put("event_id", id);
			event.put("event_value", value == null ? "" : value);
			event.put("event_ext", ext == null ? "" : ext);
			event.put("event_time", EventUtils.getDateTimeString());
		} catch (JSONException e) {
			return;
		}
		Intent intent = new Intent(ACTION_LOG);
		intent.setPackage(app.getPackageName());
		intent.putExtra("customEvent", event.toString() + "\n");
		app.sendBroadcast(intent);
	}

	/** Sends one changed device property (e.g. "user_id", "city_name") to the server. */
	public void saveChangeValue(String key, String value) {
		JSONArray changes = new JSONArray();
		JSONObject change = new JSONObject();
		try {
			change.put("key", key);
			change.put("value", value == null ? "" : value);
		} catch (JSONException e) {
			return;
		}
		changes.put(change);
		AppApi.updateDeviceProperties(App.deviceId, "ixmetia", changes, null);
	}
}
