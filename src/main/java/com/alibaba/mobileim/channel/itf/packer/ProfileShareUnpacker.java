/*
 * Turns one incoming JSON envelope for a shared card into a single message item stored in
 * messages. The envelope's msgContent.content field is itself a JSON string, and it is parsed a
 * second time. Its type field picks the route: 52 builds a ProfileMessageItem filled by
 * ProfileCardPacker, and anything else builds a ShareMsg with sub-type 55 filled by
 * ShareMsgPacker. Both routes copy the envelope's author, send time, id and tribe type. unpackData
 * always returns 0, so callers read getMessages afterwards. The list is emptied at the start of
 * each call and stays empty when a JSON error is logged.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.profilecard.ProfileCardPacker;
import com.alibaba.mobileim.channel.message.profilecard.ProfileMessageItem;
import com.alibaba.mobileim.channel.message.share.ShareMsg;
import com.alibaba.mobileim.channel.message.share.ShareMsgPacker;
import com.alibaba.mobileim.channel.util.CommonUtil;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.wxlib.util.Base64Util;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//分享个人名片
public class ProfileShareUnpacker implements JsonPacker {
    /**
     * The same list is reused across calls and returned by reference from getMessages, so a later
     * unpackData clears the list an earlier caller still holds.
     */
    private List<MessageItem> messages = new ArrayList<MessageItem>();

    @Override
    public String packData() {
        return null;
    }

    @Override
    public int unpackData(String content) {
        messages.clear();
        try {
            JSONObject jsonObjectRoot = JSONObjectInstrumentation.init(content);
            // fromId and msgSendTime are read with getString and getInt, so a missing key throws
            // and the whole message is dropped; fromId is decoded through Base64Util before use.
            String authorId = Base64Util.fetchDecodeLongUserId(jsonObjectRoot.getString("fromId"));
            int time = jsonObjectRoot.getInt("msgSendTime");
            long msgId = jsonObjectRoot.getLong("uuid");
            // A zero uuid is replaced by a locally created id.
            if (msgId == 0)
                msgId = CommonUtil.createMsgId();
            int tribeType = jsonObjectRoot.optInt("tribeType");
            JSONObject jsonMsgContent = jsonObjectRoot.getJSONObject("msgContent");
            String dataStr = jsonMsgContent.getString("content");//包含消息类型，显示内容等
            JSONObject personContent = JSONObjectInstrumentation.init(dataStr);
            String dataContent = personContent.getString("content");
            // optInt yields 0 when type is absent, which sends the payload down the share branch.
            int profileSubType = personContent.optInt("type");
            if (profileSubType == 52) {
                ProfileMessageItem profileItem = new ProfileMessageItem(msgId++);
                profileItem.setTime(time);
                profileItem.setAuthorId(authorId);
                profileItem.setSubType(52);
                ProfileCardPacker upker = new ProfileCardPacker(profileItem);
                int ret = upker.unpackData(dataContent);
                // When the card unpacker returns 0, no blob is kept; any other result stores the
                // raw inner content as bytes in the platform default charset.
                if (ret == 0) {
                    profileItem.setBlob(null);
                } else {
                    profileItem.setBlob(dataContent.getBytes());
                }
                profileItem.setTribeType(tribeType);
                messages.add(profileItem);
            } else {
                ShareMsg shareMsg = new ShareMsg(msgId++);
                shareMsg.setTime(time);
                shareMsg.setAuthorId(authorId);
                shareMsg.setSubType(55);

                if (new ShareMsgPacker(shareMsg).unpackData(dataContent) == 0) {
                    shareMsg.setBlob(null);
                } else {
                    shareMsg.setBlob(dataContent.getBytes());
                }
                shareMsg.setTribeType(tribeType);
                messages.add(shareMsg);
            }
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
        }
        return 0;
    }

    public List<MessageItem> getMessages() {
        return messages;
    }

}
