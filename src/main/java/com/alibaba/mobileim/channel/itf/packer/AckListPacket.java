/*
 * Unpacks an ack-list push into one acknowledgement MessageItem for each usable acklist entry.
 * Every item carries the sender, the send time and a message id. unpackData fills the messages
 * list, and getMessages returns that same list. Each call clears the list first, and packData
 * returns null.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.util.CommonUtil;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.wxlib.util.Base64Util;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据包装
 */
public class AckListPacket implements JsonPacker {
	/**
	 * The same list is reused across calls, so anyone holding the result of getMessages sees it
	 * emptied by the next unpack.
	 */
	private List<MessageItem> messages = new ArrayList<MessageItem>();

	@Override
	public String packData() {
		return null;
	}
    
	@Override
	public int unpackData(String ext) {
		messages.clear();
		try {
			JSONObject jObj = JSONObjectInstrumentation.init(ext);
			final String fromId = Base64Util.fetchDecodeLongUserId(jObj.getString("fromId"));
			final int msgSendTime = jObj.getInt("msgSendTime");
			long mMsgId = jObj.getLong("uuid");
			if(mMsgId == 0) {
				mMsgId = CommonUtil.generateMsgId();
			}
			JSONObject jsonObj = jObj.getJSONObject("msgContent");
			if(jsonObj.has("acklist")) {
				JSONArray array = jsonObj.getJSONArray("acklist");
				// All items take ids from one counter, so a uuid of 100 with three valid entries
				// gives ids 100, 101 and 102. An entry missing sendId or uuid is skipped and uses
				// no id.
				for(int i = 0; i < array.length(); ++i) {
					JSONObject temp = array.getJSONObject(i);
					if(temp.has("sendId") && temp.has("uuid")) {
						final MessageItem item = new MessageItem();
						item.setAuthorId(fromId);
						item.setTime(msgSendTime);
						item.setMsgId(mMsgId++);
						item.setSendId(temp.getString("sendId"));
						item.setUuid(temp.getString("uuid"));
						item.setAckFlag(true);
						messages.add(item);
					}
				}
			}
		} catch (JSONException e) {
			// On a parse error, any items added before the failure stay in the list, and 0 is
			// still returned.
			ImLogger.e("WxException", e.getMessage(), e);
		} 
		return 0;
	}

	public List<MessageItem> getMessages() {
		return messages;
	}

}
