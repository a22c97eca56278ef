/*
 * Sends one request with a city id under cid to the CITY_RELATION_INFO class of
 * app_client.ixmetia.area. The reply arrives as a String through a ResultCallback, so failures are
 * routed by its error-code dispatch.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.chemaosdk.fapi.BaseRequest;

public class CityRelationApi {
    private CityRelationApi() {
    }

    public static void getCityRelation(String cid, ResultCallback<String> callback) {
        new CityRelationRequest(cid).send(callback);
    }

    static class CityRelationRequest extends BaseRequest {
        public CityRelationRequest(String cid) {
            params.put("cid", cid);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.area";
        }

        @Override
        public String getClsName() {
            return "CITY_RELATION_INFO";
        }
    }
}
