/*
 * Builds a body from ctid and patch_version and names APP_PATCH in the bare app_client package,
 * one level above the app_client.ixmetia packages.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchCheckRequest extends BaseRequest {
    public PatchCheckRequest(String ctid, String patchVersion) {
        jsonObject = new JSONObject();
        try {
            jsonObject.put("ctid", ctid);
            jsonObject.put("patch_version", patchVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPkgName() {
        return "app_client";
    }

    @Override
    public String getClsName() {
        return "APP_PATCH";
    }
}
