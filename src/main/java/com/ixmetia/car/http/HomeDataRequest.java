/*
 * Builds a body with the city id under city_id and names INDEX in the index package, which the
 * banner and recommend requests share.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataRequest extends BaseRequest {

    public HomeDataRequest(String cityId) {
        jsonObject = new JSONObject();
        try {
            jsonObject.put("city_id", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPkgName() {
        return "app_client.ixmetia.index";
    }

    @Override
    public String getClsName() {
        return "INDEX";
    }

}
