/*
 * Builds an outgoing JSON body that holds a group id and an acklist with one {sendId, uuid} entry
 * per message in msgList. sendId is the message's author id, lowercased and then encoded through
 * Base64Util. Callers set tid and msgList first and then call packData; unpackData does nothing
 * and returns 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.message.IMsg;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.channel.util.StringUtil;
import com.alibaba.wxlib.util.Base64Util;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TribeAtAckPacker implements JsonPacker {
    public static final String TAG = "SendTribeAtAckPacker";
    private long tid;
    private List<IMsg> msgList;
    /**
     * These are the JSON keys written into each acklist entry.
     */
    public static final String SEND_ID = "sendId";
    public static final String UUID = "uuid";

    public TribeAtAckPacker() {

    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public List<IMsg> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<IMsg> msgList) {
        this.msgList = msgList;
    }

    @Override
    public String packData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tid", tid);
            // Null messages inside the list are skipped, so the array can be shorter than msgList.
            if (msgList != null && msgList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (IMsg msg : msgList) {
                    if (msg != null) {
                        JSONObject msgObj = new JSONObject();
                        String authorId = msg.getAuthorId();
                        // Because the id is lowercased first, author ids that differ only in case
                        // produce the same sendId.
                        msgObj.put(SEND_ID, Base64Util.fetchEcodeLongUserId(authorId.toLowerCase()));
                        msgObj.put(UUID, msg.getMsgId());
                        jsonArray.put(msgObj);
                    }
                }
                jsonObject.put("acklist", jsonArray);
            } else {
                // In org.json, put with a null value removes the key, so a null or empty msgList
                // yields a body that holds tid only.
                jsonObject.put("acklist", null);
            }
            return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        } catch (JSONException e) {
            ImLogger.d(TAG, "send tribe at ack:" + e.getMessage());
        }
        return null;
    }

    @Override
    public int unpackData(String content) {
        return 0;
    }

    /**
     * Normalizes an author id. An id that already starts with StringUtil's prefix is returned as
     * it is. An id starting with cntaobao goes through convertTaobaoId, and every other id gets
     * the prefix added.
     */
    private String resolveAuthorId(IMsg msg) {
        String authorId = msg.getAuthorId();
        if (!msg.getAuthorId().startsWith(StringUtil.getPrefix())) {
            if (msg.getAuthorId().startsWith("cntaobao")) {
                authorId = StringUtil.convertTaobaoId(msg.getAuthorId());
            } else {
                authorId = StringUtil.addPrefix(msg.getAuthorId());
            }

        }
        return authorId;
    }

}
