/*
 * Expands one incoming group-message envelope into zero or more message items. The header fields
 * (the author decoded from fromId, send time, uuid, atflag, atmembers, tribeType and securityInfo)
 * are read once. They are copied into a fresh item for each element of msgContent, which may be an
 * array or a single object. Each element is either an at-ack object carrying sendId and uuid, or a
 * two-entry array [tag, content] whose tag (P, T, M, G or Z) chooses how the item is filled or
 * skipped. Items are appended to messages with consecutive ids, and unpackData always returns 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.util.CommonUtil;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.util.OriginalImageRelatedBasicProcesser;
import com.alibaba.util.ShortVideoProtocalProcesser;
import com.alibaba.wxlib.util.Base64Util;
import com.blueware.agent.android.instrumentation.JSONArrayInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TribeMessageListUnpacker implements JsonPacker {
    /**
     * Cleared at the start of every unpackData and handed out by reference from getMessages.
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
            String authorId = Base64Util.fetchDecodeLongUserId(jsonObjectRoot.getString("fromId"));
            int time = jsonObjectRoot.getInt("msgSendTime");
            long uuid = jsonObjectRoot.getLong("uuid");
            // uuid is kept separately because msgId is advanced for each added item, while the G
            // branch needs the original value.
            long msgId = uuid;
            if (msgId == 0)
                msgId = CommonUtil.createMsgId();
            int atFlag = 0;
            if (jsonObjectRoot.has("atflag")) {
                atFlag = jsonObjectRoot.getInt("atflag");
            }
            // Stays null when atmembers is absent. Each entry becomes a map holding only the uid
            // and displayName keys that are present, so a map can be empty.
            List<HashMap<String, String>> atMembers = null;
            if (jsonObjectRoot.has("atmembers")) {
                JSONArray jsonArray = jsonObjectRoot.getJSONArray("atmembers");
                atMembers = new ArrayList<HashMap<String, String>>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    HashMap<String, String> maps = new HashMap<String, String>();
                    JSONObject j = jsonArray.getJSONObject(i);
                    if (j.has("uid")) {
                        maps.put("uid", j.getString("uid"));
                    }
                    if (j.has("displayName")) {
                        maps.put("displayName", j.getString("displayName"));
                    }
                    atMembers.add(maps);
                }
            }
            int tribeType = jsonObjectRoot.optInt("tribeType");
            /**
             * msgContent可能是JsonArray，也可能是单个JsonObject，
             * 单个JsonObject时放入一个新的JsonArray中统一处理
             */
            JSONArray jsonMsgArray = new JSONArray();
            // getJSONArray throws when msgContent is an object, and the catch wraps that object in
            // the array. If msgContent is neither, getJSONObject throws JSONException and the
            // outer catch ends parsing with nothing added.
            try {
                jsonMsgArray = jsonObjectRoot.getJSONArray("msgContent");
            } catch (Exception e) {
                jsonMsgArray.put(jsonObjectRoot.getJSONObject("msgContent"));
            }
            JSONObject securityInfo = null;
            if (jsonObjectRoot.has("securityInfo")) {
                securityInfo = jsonObjectRoot.getJSONObject("securityInfo");
            }
            for (int i = 0; i < jsonMsgArray.length(); i++) {
                MessageItem messageItem = new MessageItem();
                messageItem.setAuthorId(authorId);
                messageItem.setTime(time);
                messageItem.setMsgId(msgId);
                messageItem.setTribeType(tribeType);
                messageItem.setAtFlag(atFlag);
                try {
                    // An element that is an object with both sendId and uuid is an at-ack entry.
                    // It is added without advancing msgId, so the next item reuses the same id.
                    // Array elements make getJSONObject throw, and the empty catch lets them fall
                    // through to the tag parsing below.
                    JSONObject jo = jsonMsgArray.getJSONObject(i);
                    if (jo.has("sendId") && jo.has("uuid")) {
                        String sendId = jo.getString("sendId");
                        messageItem.setAtAckSendId(Base64Util.fetchDecodeLongUserId(sendId));
                        messageItem.setAtAckUuid(jo.getString("uuid"));
                        messageItem.setAtAck(true);
                        messages.add(messageItem);
                        continue;
                    }

                } catch (Exception e) {

                }
                //例如：[["P","图片地址"]]
                JSONArray jsonArray = JSONArrayInstrumentation.init(jsonMsgArray.optString(i));
                // An element whose array does not have exactly two entries is still added, with
                // only the header fields set.
                boolean add = true;
                if (jsonArray.length() == 2) {
                    String msgContentStr;
                    // Content is trimmed only when atFlag is 0, so @ text keeps its surrounding
                    // whitespace.
                    if (messageItem.getAtFlag() == 0) {
                        msgContentStr = jsonArray.optString(1).trim();
                    } else {
                        msgContentStr = jsonArray.optString(1);
                    }
                    // Empty content drops the element without adding it or advancing msgId.
                    if (TextUtils.isEmpty(msgContentStr)) {
                        continue;
                    }

                    // The P tag gives sub-type 6 by default; content starting with http also gets
                    // a thumbnail preview URL and sub-type 1.
                    if ("P".equals(jsonArray.optString(0))) {
                        messageItem.setSubType(6);
                        messageItem.setContent(msgContentStr);
                        if (!TextUtils.isEmpty(msgContentStr) && msgContentStr.startsWith("http")) {
                            messageItem.setPreviewUrl(OriginalImageRelatedBasicProcesser.reworkImageThumnailUrl(msgContentStr));
                            messageItem.setSubType(1);
                        }
                    } else {
                        // A G element discards every item gathered so far, uses the original uuid
                        // as its id and returns at once, so later elements are ignored.
                        if ("G".equals(jsonArray.optString(0))) {
                            messageItem.setSubType(8);
                            messageItem.setMsgId(uuid);
                            CommonUtil.unpackTribeCustomContent(msgContentStr, messageItem);
                            messages.clear();
                            messages.add(messageItem);
                            return 0;
                        } else if ("Z".equals(jsonArray.optString(0))) {
                            continue;
                        } else if ("T".equals(jsonArray.optString(0))) {
                            // Security info and @ members are attached only to T items.
                            if (securityInfo != null)
                                applyExtraInfo(messageItem, securityInfo instanceof JSONObject ? JSONObjectInstrumentation.toString(securityInfo) : securityInfo.toString());
                            messageItem.setSubType(0);
                            messageItem.setContent(msgContentStr);
                            messageItem.setAtMembers(atMembers);
                        } else if ("M".equals(jsonArray.optString(0))) {
                            // The short-video processor receives both the list and the item; the
                            // item itself is still added below because add stays true.
                            ShortVideoProtocalProcesser.unpackTribeShortVideoMessage(messages,
                                    messageItem, msgContentStr);
                        } else {
                            // Unknown tags are dropped and do not use up an id.
                            add = false;
                        }
                    }
                }
                if (add) {
                    messages.add(messageItem);
                    // Each added item advances the id. Example: uuid 100 with two text elements
                    // gives ids 100 and 101.
                    msgId++;
                }
            }
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
        }
        return 0;
    }

    /**
     * Parses the serialized security info back into JSON. security is set only when that key is
     * present, but tips are always replaced, by an empty list if none are found.
     */
    private void applyExtraInfo(MessageItem ms, String extra) {
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jobj = null;
            try {
                jobj = JSONObjectInstrumentation.init(extra);
                if (jobj != null) {
                    if (jobj.has("security")) {
                        ms.setSecurity(jobj.optInt("security"));
                    }

                    ms.setTips(parseTips(jobj));
                }
            } catch (JSONException e) {
                ImLogger.e("WxException", e.getMessage(), e);
            }
        }
    }

    /**
     * Collects every non-blank ntf_msg from the tips array, skipping entries that are not objects
     * or that lack that key. Returns an empty list when tips is absent.
     */
    private List<String> parseTips(JSONObject jobj) {
        List<String> tips = new ArrayList<String>();
        if (jobj.has("tips")) {
            JSONArray array = jobj.optJSONArray("tips");
            for (int i = 0; i < array.length(); i++) {
                JSONObject ntfObj = array.optJSONObject(i);
                if (ntfObj == null || !ntfObj.has("ntf_msg")) {
                    continue;
                }
                String msg = ntfObj.optString("ntf_msg");
                if (!CommonUtil.isBlank(msg)) {
                    tips.add(msg);
                }
            }
        }
        return tips;
    }

    public List<MessageItem> getMessages() {
        return messages;
    }

}
