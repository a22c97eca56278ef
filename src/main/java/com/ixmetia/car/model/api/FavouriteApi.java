/*
 * Static calls for followed cars: listing the user's followed cars by page, and following a car.
 * Each method builds a nested BaseRequest subclass whose constructor fills params from its
 * arguments, then sends it with the caller's callback.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.model.dto.Favourite;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

import java.util.List;

/**
 * <p/>
 * 关注接口
 */
public class FavouriteApi {
    private FavouriteApi() {
    }

    public static void getFollowList(String uid, int page, FapiCallback<List<CarBase>> callback) {
        new FollowListRequest(uid, page).send(callback);
    }

    public static void followCar(String uid, int type, String obj, FapiCallback<Favourite> callback) {
        new FollowCarRequest(uid, type, obj).send(callback);
    }

    /**
     * Shares the "app_client.ixmetia.preference_set" package with the list request, but only this
     * one lacks a getPath override.
     */
    static class FollowCarRequest extends BaseRequest {

        public FollowCarRequest(String uid, int type, String obj) {
            params.put("uid", uid);
            // type is sent as an int, and the obj argument is sent under the car_id key.
            params.put("type", type);
            params.put("car_id", obj);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.preference_set";
        }

        @Override
        public String getClsName() {
            return "FOLLOW_CAR";
        }
    }

    static class FollowListRequest extends BaseRequest {
        public FollowListRequest(String uid, int page) {
            params.put("uid", uid);
            // The page number is sent unchanged. No lower bound or page size is set here, unlike
            // the clamped page in the car search.
            params.put("page", page);
        }

        @Override
        public String getPath() {
            return "list";
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.preference_set";
        }

        @Override
        public String getClsName() {
            return "FOLLOW_LIST_V3";
        }
    }

}
