/*
 * Parses an offline message batch: the tribe id, the raw messages array, an optional ack id and an
 * optional offline flag, each exposed by a getter. The messages stay an unparsed JSONArray for the
 * caller to read. Returns -1 on a JSON error and 0 otherwise.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据包装
 */
public class OfflineMessagesPacket implements JsonPacker {
	private long tid;
	private String ackId;
	private JSONArray messages;
	private boolean offline;
	
	@Override
	public String packData() {
		return null;
	}

	@Override
	public int unpackData(String ext) {
		// Fields are never reset, so an ackId or isOffline missing from this input keeps its value
		// from an earlier call.
		try {
			JSONObject jObj = JSONObjectInstrumentation.init(ext);
			if(jObj.has("ackId")) {
				ackId = jObj.getString("ackId");
			}
			if(jObj.has("isOffline")) {
				// Only 1 counts as offline; 0 or any other number gives false.
				offline = jObj.getInt("isOffline") == 1 ? true : false;
			}
			tid = jObj.getLong("tid");
			messages = jObj.getJSONArray("messages");
		} catch (JSONException e) {
			// ackId and offline may already hold this input's values when tid or messages turns
			// out to be missing.
			ImLogger.e("WxException", e.getMessage(), e);
			return -1;
		}
		return 0;
	}
	
	public String getAckId() {
		return ackId;
	}
	
	public JSONArray getMessages() {
		return messages;
	}
	
	public long getTid() {
		return tid;
	}
	
	public boolean isOffline() {
		return offline;
	}
	

}
