/*
 * Static calls for IM: looking up a dealer's IM service and fetching an IM account. Each method
 * builds a nested BaseRequest subclass with its arguments as params and sends it with the caller's
 * callback.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.bean.IMAccount;
import com.ixmetia.car.bean.SellerIm;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

/**
 * <p/>
 * IM 接口
 */
public class ImApi {
    private ImApi() {
    }

    public static void getSellerIm(String uid, String carDealerId, FapiCallback<SellerIm> callback) {
        new SellerImRequest(uid, carDealerId).send(callback);
    }

    public static void getImAccount(String uid, String dssUuid, int type, String appName, FapiCallback<IMAccount>
            callback) {
        // The type argument becomes the source param, and appName is sent under the lowercase key
        // appname.
        new ImAccountRequest(uid, dssUuid, type, appName).send(callback);
    }

    /**
     * Both IM requests use "app_client.ixmetia.base_manage" and have no getPath override.
     */
    static class ImAccountRequest extends BaseRequest {
        public ImAccountRequest(String uid, String dssUuid, int source, String appName) {
            params.put("uid", uid);
            params.put("dss_uuid", dssUuid);
            params.put("source", source);
            params.put("appname", appName);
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

    static class SellerImRequest extends BaseRequest {
        public SellerImRequest(String uid, String carDealerId) {
            // The uid argument is sent as im_uid, not uid.
            params.put("im_uid", uid);
            params.put("car_dealer_id", carDealerId);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.base_manage";
        }

        @Override
        public String getClsName() {
            return "GET_CAR_DEALER_IM_SERVICE";
        }
    }

}
