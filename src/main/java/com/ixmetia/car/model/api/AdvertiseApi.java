/*
 * Static entry points that build advertising requests and send them with the caller's callback.
 * Each request subclass reports a fixed package and class name. IndexAdvertiseRequest fills its
 * params map in the constructor and picks a path from its type, while SplashScreenRequest sends no
 * params.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.bean.BlinkData;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

public class AdvertiseApi {

    private AdvertiseApi() {

    }

    public static void loadAdvertise(int type, String section, FapiCallback callback) {
        // A limit of 0 selects the request constructor that omits the limit parameter.
        loadAdvertise(type, section, 0, callback);
    }

    public static void loadAdvertise(int type, String section, int limit, FapiCallback callback) {
        // Only an exact 0 skips the limit. With limit 0 only type and section are sent; with limit
        // 5, limit=5 is also sent. Negative values are sent unchanged.
        if (limit == 0) {
            new IndexAdvertiseRequest(type, section).send(callback);
        } else {
            new IndexAdvertiseRequest(type, section, limit).send(callback);
        }
    }

    /**
     * 获取启动广告
     */
    public static void loadSplashScreen(FapiCallback<BlinkData> callback) {
        new SplashScreenRequest().send(callback);
    }

    static class SplashScreenRequest extends BaseRequest {

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.preference_set";
        }

        @Override
        public String getClsName() {
            return "SPLASH_SCREEN";
        }
    }

    static class IndexAdvertiseRequest extends BaseRequest {

        /**
         * Copied from the constructor so that getPath can read it.
         */
        private int type;

        public IndexAdvertiseRequest(int type, String section) {
            params.put("type", type);
            params.put("section", section);
            this.type = type;
        }

        public IndexAdvertiseRequest(int type, String section, int limit) {
            params.put("type", type);
            params.put("section", section);
            params.put("limit", limit);
            this.type = type;
        }

        @Override
        public String getPath() {
            // Type 6 returns null. Every other type, for example 1, returns "response".
            return (6 == type) ? null : "response";
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.index";
        }

        @Override
        public String getClsName() {
            return "INDEX_ADVERTISE_V2";
        }

    }

}
