/*
 * Builds the body for the IM_USER operation in base_manage from four caller values.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class IMAccountRequest extends BaseRequest {
    /**
     * @param uuid   用户id
     * @param dsuuid dsid
     * @param from   来源
     * @param appinfo "target": "android", "appkey":"<APP_KEY>", "appsecret":"<APP_SECRET>"
     */

    public IMAccountRequest(String uuid, String dsuuid, int from, String appinfo) {
        jsonObject = new JSONObject();
        try {

            // The keys differ from the parameter names: uuid is sent as uid, dsuuid as dss_uuid,
            // the integer from as source, and the appinfo string as appname.
            jsonObject.put("uid", uuid);
            jsonObject.put("dss_uuid", dsuuid);
            jsonObject.put("source", from);
            jsonObject.put("appname", appinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPkgName() {
        return "app_client.ixmetia.base_manage";
    }

    @Override
    public String getClsName() {
        return "IM_USER";
    }

}
