/*
 * Fills one MessageItem from a JSON envelope; the constructor creates the item with the given
 * sub-type. unpackData reads the decoded author id, send time, uuid (replaced by a created id when
 * it is 0) and tribe type. From an optional msgContent object it also reads the decoded userId and
 * the userName. The item's content is the whole raw input, not just msgContent. unpackData always
 * returns 0, and getMessage returns the same item every time.
 */
package com.alibaba.mobileim.channel.itf.packer;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.util.CommonUtil;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.channel.util.StringUtil;
import com.alibaba.wxlib.util.Base64Util;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoMsgUnpacker implements JsonPacker {
    private MessageItem message;

    public UserInfoMsgUnpacker(int subType) {
        message = new MessageItem();
        message.setSubType(subType);
    }

    @Override
    public String packData() {
        return null;
    }

    @Override
    public int unpackData(String content) {
        try {
            JSONObject jsonObjectRoot = JSONObjectInstrumentation.init(content);

            String authorId;
            authorId = Base64Util.fetchDecodeLongUserId(jsonObjectRoot.getString("fromId"));
            int time = jsonObjectRoot.getInt("msgSendTime");
            long msgId = jsonObjectRoot.getLong("uuid");
            if (msgId == 0)
                msgId = CommonUtil.createMsgId();
            int tribeType = jsonObjectRoot.optInt("tribeType");
            if (jsonObjectRoot.has("msgContent")) {
                // When msgContent is present but is not an object, getJSONObject throws, and the
                // item receives none of this call's header fields.
                JSONObject jsonObjContent = jsonObjectRoot.getJSONObject("msgContent");
                if (jsonObjContent.has("userId")) {
                    String userName4Id = Base64Util.fetchDecodeLongUserId(jsonObjContent.getString("userId"));
                    message.setUserId(userName4Id);
                }
                if (jsonObjContent.has("userName")) {
                    String userName = jsonObjContent.getString("userName");
                    message.setAuthorName(userName);
                }
            }
            //取不到用户名，就使用服务器下发的fromId
            if (TextUtils.isEmpty(message.getAuthorName()) && !TextUtils.isEmpty(authorId)) {
                // The item is not reset between calls, so an author name left from an earlier call
                // also suppresses this fallback.
                message.setAuthorName(StringUtil.getShortUserId(authorId));
            }
            message.setAuthorId(authorId);
            message.setTime(time);
            message.setMsgId(msgId);
            // Stores the complete envelope string rather than only the msgContent part.
            message.setContent(content);
            message.setTribeType(tribeType);
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
        }
        return 0;
    }

    public MessageItem getMessage() {
        return message;
    }

}
