/*
 * Sends remote list requests for area data, one for hot cities and one for all areas. Each public
 * static method builds a fresh nested BaseRequest subclass and sends it with the caller's
 * callback, so that callback receives the outcome of that single request. The two nested classes
 * differ only in the class name they report; both use the same path and package.
 */
package com.ixmetia.ixvovia.api;

import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.ixmetia.chemaosdk.fapi.BaseRequest;

public class AreaApi {

    /**
     * Builds a new HotCityFetcher and passes the callback straight to send.
     */
    public static void loadHotCities(FapiCallback callback) {
        HotCityFetcher fetcher = new HotCityFetcher();
        fetcher.send(callback);
    }

    /**
     * Names its target through three overrides: path "list", package "pub_lib.area" and class
     * "HOT_CITY".
     */
    static class HotCityFetcher extends BaseRequest {

        @Override
        public String getPath() {
            return "list";
        }

        @Override
        public String getPkgName() {
            return "pub_lib.area";
        }

        @Override
        public String getClsName() {
            return "HOT_CITY";
        }
    }

    /**
     * Same flow as loadHotCities, but the request reports class "GET_ALL_AREAS".
     */
    public static void loadAllAreas(FapiCallback callback) {
        AllAreaFetcher allAreaFetcher = new AllAreaFetcher();
        allAreaFetcher.send(callback);
    }

    static class AllAreaFetcher extends BaseRequest {

        @Override
        public String getPath() {
            return "list";
        }

        @Override
        public String getPkgName() {
            return "pub_lib.area";
        }

        @Override
        public String getClsName() {
            return "GET_ALL_AREAS";
        }
    }
}
