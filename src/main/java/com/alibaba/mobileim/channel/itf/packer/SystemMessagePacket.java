/*
 * Unpacks a system message push into a single MessageItem with sub type 17, whose content is the
 * msgContent value. The messages list is cleared on each call and is empty after a parse error. 0
 * is returned in both cases.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据包装
 */
public class SystemMessagePacket implements JsonPacker {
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
			String fromId = Base64Util.fetchDecodeLongUserId(jObj
					.getString("fromId"));
			int msgSendTime = jObj.getInt("msgSendTime");
			long mMsgId = jObj.getLong("uuid");
			if(mMsgId == 0) {
				mMsgId = CommonUtil.generateMsgId();
			}
			int tribeType = jObj.optInt("tribeType");
			MessageItem item = new MessageItem();
			item.setAuthorId(fromId);
			item.setTime(msgSendTime);
			item.setMsgId(mMsgId++);
			// msgContent is taken as text here rather than being read as a nested object with its
			// own keys.
			item.setContent(jObj.getString("msgContent"));
			item.setSubType(17);
			item.setTribeType(tribeType);
			messages.add(item);
		} catch (JSONException e) {
			ImLogger.e("WxException", e.getMessage(), e);
		}
		return 0;
	}

	public List<MessageItem> getMessages() {
		return messages;
	}

}
