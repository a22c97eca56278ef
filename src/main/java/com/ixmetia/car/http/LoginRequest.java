/*
 * Builds a login body from the device uuid and four caller strings, and names LOGIN in the
 * app_client.ixmetia package.
 */
package com.ixmetia.car.http;

import android.content.Context;

import com.ixmetia.car.http.base.BaseRequest;
import com.ixmetia.car.sys.IxmeTiaApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest {
    public LoginRequest(Context context, String nick, String mobile,
                        String code, String sex) {
        jsonObject = new JSONObject();
        try {
            // The uuid comes from the static IxmeTiaApplication.deviceId, not from a parameter.
            // Whatever that field holds at construction time is sent, and a null leaves the key
            // out.
            jsonObject.put("uuid", IxmeTiaApplication.deviceId);
            jsonObject.put("nick", nick);
            jsonObject.put("mobile", mobile);
            jsonObject.put("code", code);
            jsonObject.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getPkgName() {
        return "app_client.ixmetia";
    }

    @Override
    public String getClsName() {
        return "LOGIN";
    }

}
