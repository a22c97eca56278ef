/*
 * Builds the outgoing JSON body for one group message from fields set through the setters: tid,
 * uuid, msgTime, a converted msgType, msgContent, optional extData, atflag and, for @ messages, an
 * atmembers array. The @ list comes from atUids when that field is set, and otherwise from
 * atMembers, which adds display names. Every uid is normalized, lowercased and encoded through
 * Base64Util. Callers set the fields and then call packData; unpackData does nothing and returns
 * 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.channel.util.StringUtil;
import com.alibaba.wxlib.util.Base64Util;
import com.blueware.agent.android.instrumentation.JSONArrayInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TribeMsgPacker implements JsonPacker {

    /**
     * These keys are shared by the atMembers maps and the atmembers JSON entries.
     */
    private static final String UID = "uid";
    private static final String DISPLAY_NAME = "displayName";

    private long tid;
    private long uuid;

    private long msgTime;
    private int msgType;
    private String msgContent;
    private String extData;

    //需要@的人的uid列表
    private List<String> atUids;
    //@人列表集合 由(displayName, uid)组成
    private List<HashMap<String, String>> atMembers;
    /**
     * Defaults to 0, so atflag is written unless a negative value is set; only 1 produces an
     * atmembers array.
     */
    private int atFlag = 0;


    private static final String TAG = "SendTribeMsgPacker";

    public TribeMsgPacker() {

    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }


    @Override
    public String packData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tid", tid);
            jsonObject.put("uuid", uuid);
            jsonObject.put("msgTime", msgTime);
            //将消息类型转换为群消息发送所用的类型
            if (msgType == 6) {
                // The converted type is written back into the field, so getMsgType after packData
                // returns the converted value. Here 6 becomes 0, and since 0 matches none of the
                // checks below, it stays 0.
                msgType = 0;
            }
            // Types 1 and 4 take the image value from WXTribeMsgType, and 52 or 55 become 9; types
            // that match none of these checks are sent unchanged.
            if (msgType == 1 || msgType == 4) {
                msgType = WXType.WXTribeMsgType.image.getValue();
            }
            if (msgType == 55 || msgType == 52) {
                msgType = 9;
            }
            jsonObject.put("msgType", msgType);
            jsonObject.put("msgContent", msgContent);
            // extData is left out when it is null, empty or the literal empty object {}.
            if (!TextUtils.isEmpty(extData) && !extData.equals("{}")) {
                jsonObject.put("extData", extData);
            } else {
                ImLogger.d(TAG, "extData is empty");
            }
            if (atFlag >= 0) {
                jsonObject.put("atflag", atFlag);
            }
            if (atFlag == 1) {
                JSONArray jsonArray = new JSONArray();
                // A non-null atUids wins even when it is empty, and atMembers is then ignored.
                if (atUids != null) {
                    if (atUids.size() > 0) {
                        for (String atUid : atUids) {
                            JSONObject msgObj = new JSONObject();
                            // Each uid is normalized and lowercased before encoding, so ids that
                            // differ only in case encode the same.
                            atUid = StringUtil.normalizeUserId(atUid);
                            msgObj.put(UID, Base64Util.fetchEcodeLongUserId(atUid.toLowerCase()));
                            jsonArray.put(msgObj);
                        }
                        jsonObject.put("atmembers", jsonArray);
                        if (IMChannel.DEBUG) {
                            ImLogger.d("@tribe", "atMembers:" + (jsonArray instanceof JSONArray ? JSONArrayInstrumentation.toString(jsonArray) : jsonArray.toString()));
                        }
                    } else {
                        // In org.json, put with null removes the key, so an empty list leaves
                        // atmembers out of the body.
                        jsonObject.put("atmembers", null);
                    }
                } else if (atMembers != null) {
                    if (atMembers.size() > 0) {
                        for (HashMap<String, String> atMember : atMembers) {
                            JSONObject msgObj = new JSONObject();
                            String uid = StringUtil.normalizeUserId(atMember.get(UID));
                            msgObj.put(UID, Base64Util.fetchEcodeLongUserId(uid.toLowerCase()));
                            msgObj.put(DISPLAY_NAME, atMember.get(DISPLAY_NAME));
                            jsonArray.put(msgObj);
                        }
                        jsonObject.put("atmembers", jsonArray);
                        if (IMChannel.DEBUG) {
                            ImLogger.d("@tribe", "atMembers:" + (jsonArray instanceof JSONArray ? JSONArrayInstrumentation.toString(jsonArray) : jsonArray.toString()));
                        }
                    } else {
                        jsonObject.put("atmembers", null);
                    }
                }
            }

            return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
        }
        // Reached only when building the JSON throws.
        return null;
    }

    @Override
    public int unpackData(String content) {
        return 0;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public int getAtFlag() {
        return atFlag;
    }

    public void setAtFlag(int atFlag) {
        this.atFlag = atFlag;
    }

    public List<String> getAtUids() {
        return atUids;
    }

    public void setAtUids(List<String> atUids) {
        this.atUids = atUids;
    }

    public void setAtMembers(List<HashMap<String, String>> atMembers) {
        this.atMembers = atMembers;
    }

}
