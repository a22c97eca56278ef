/*
 * Fills one TemplateMsg from a JSON envelope; the constructor creates it with id 0 and the given
 * sub-type. unpackData copies the author, send time and uuid, stores the raw msgContent string as
 * content, and hands that string to TemplateMsgPacker. The instance is reused, so each call
 * overwrites the same object that getTemplateMsg returns.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.template.TemplateMsg;
import com.alibaba.mobileim.channel.message.template.TemplateMsgPacker;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.wxlib.util.Base64Util;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateMsgUnpacker implements JsonPacker {
    private TemplateMsg templateMsg;
    public TemplateMsgUnpacker(int subType){
        templateMsg = new TemplateMsg(0);
        templateMsg.setSubType(subType);

    }

    @Override
    public String packData() {
        return null;
    }

    @Override
    public int unpackData(String content) {
        // Stays 1 when JSON parsing fails; otherwise the result is whatever TemplateMsgPacker
        // returns.
        int result = 1;
        try {
            JSONObject jsonObjectRoot = JSONObjectInstrumentation.init(content);
            String fid =jsonObjectRoot.getString("fromId");
            fid = Base64Util.fetchDecodeLongUserId(fid);
            templateMsg.setAuthorId(fid);
            templateMsg.setTime(jsonObjectRoot.getInt("msgSendTime"));
            // optLong gives 0 for a missing uuid, and no replacement id is created here.
            templateMsg.setMsgId(jsonObjectRoot.optLong("uuid"));
            String msgContent = jsonObjectRoot.optString("msgContent");
            templateMsg.setContent(msgContent);
            result = new TemplateMsgPacker(templateMsg).unpackData(msgContent);
        } catch (JSONException e) {
            ImLogger.e("WxException",e.getMessage(),e);
        }

        return result;
    }

    public MessageItem getTemplateMsg() {
        return templateMsg;
    }

}
