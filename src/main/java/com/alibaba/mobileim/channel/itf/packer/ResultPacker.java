/*
 * Reads the integer "code" from a server response. It sends no request body.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.util.ImLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultPacker implements JsonPacker {

    public ResultPacker() {
    }

    public String packData() {
        return null;
    }

    /**
     * {"code":0} gives 0. Malformed JSON, a missing code or a non-integer code is logged and gives
     * -1.
     */
    public int unpackData(String json) {
        int code = 0;
        try {
            JSONObject result = new JSONObject(json);
            code = result.getInt("code");
        } catch (JSONException e) {
            code = -1;
            ImLogger.e("WxException", e.getMessage(), e);
        }
        return code;
    }

}
