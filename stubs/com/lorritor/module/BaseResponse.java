// Stand-in for the lorritor (Youdun) real-name authentication SDK reply: the reply JSON with its ret_code
// ("000000" is success) and ret_msg.
package com.lorritor.module;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    private final String json;
    private final String retCode;
    private final String retMsg;

    public BaseResponse(String json) {
        this.json = json;
        String code = "";
        String msg = "";
        try {
            JSONObject object = new JSONObject(json);
            code = object.optString("ret_code");
            msg = object.optString("ret_msg");
        } catch (JSONException e) {
            msg = e.getMessage();
        }
        retCode = code;
        retMsg = msg;
    }

    public boolean isSuccess() {
        return "000000".equals(retCode);
    }

    public String toJson() {
        return json;
    }

    public String getRet_msg() {
        return retMsg;
    }
}
