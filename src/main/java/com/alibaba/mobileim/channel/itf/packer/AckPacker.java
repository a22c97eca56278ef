/*
 * Serializes an acknowledgement made of an operation name and an ack id into a JSON object.
 * Responses are not parsed.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.util.ImLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class AckPacker implements JsonPacker {

    private String operation;
    private String ackId;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getAckId() {
        return ackId;
    }

    public void setAckId(String ackId) {
        this.ackId = ackId;
    }

    @Override
    public String packData() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("operation", operation);
            jsonObj.put("ackId", ackId);
            return jsonObj.toString();
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
        }
        return null;
    }

    @Override
    public int unpackData(String json) {
        // Ignores the response and always reports 0.
        return 0;
    }
}
