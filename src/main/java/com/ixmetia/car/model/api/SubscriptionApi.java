/*
 * Each static method builds one request subclass, whose constructor copies the arguments into the
 * inherited params map, then sends it with the given callback or with null. The subclasses differ
 * only in the params they set, the class name they report and, for the detail request, a "data"
 * path override. Page numbers are clamped to at least 1 before sending.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

/**
 * Static entry points for subscription requests. Every request here uses the
 * app_client.ixmetia.subscription package.
 */
public class SubscriptionApi {

    private SubscriptionApi() {

    }

    // 获取订阅列表
    public static void getSubscriptions(String uid, String uuid, int page,
                                        FapiCallback callback) {
        // The request constructor raises any page below 1 to 1, so callers may pass 0 for the
        // first page.
        new GetSubscriptionRequest(uid, uuid, page).send(callback);
    }

    // 添加订阅
    public static void addSubscription(String uid, String uuid, String condition,
                                       ResultCallback<String> callback) {
        // The callback type here is ResultCallback<String>, unlike the FapiCallback taken by the
        // other methods.
        new AddSubscriptionRequest(uid, uuid, condition).send(callback);
    }

    // 提交购车时间
    public static void addBuyCarTime(String subId, String buyCarTimeString, int buyCarTimeDays) {
        // Sent with a null callback, so the caller learns nothing of success or failure.
        new AddBuyCarTimeRequest(subId, buyCarTimeString, buyCarTimeDays).send(null);
    }

    // 删除订阅
    public static void removeSubscription(String uid, String uuid, String subscriptionsId,
                                          FapiCallback<String> callback) {
        new RemoveSubscriptionRequest(uid, uuid, subscriptionsId).send(callback);
    }

    // 订阅详情
    public static void getSubscriptionDetail(String id, int page, FapiCallback callback) {
        new SubscriptionDetailRequest(id, page).send(callback);
    }

    static class SubscriptionDetailRequest extends BaseRequest {

        public SubscriptionDetailRequest(String id, int page) {
            params.put("id", id);
            // Math.max clamps the page: 0 or -2 is sent as 1, and 3 is sent as 3.
            params.put("page", Math.max(page, 1));
        }

        @Override
        public String getPath() {
            // This is the only request in this file with a path override; the others keep
            // BaseRequest's default.
            return "data";
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.subscription";
        }

        @Override
        public String getClsName() {
            return "SUBSCRIPTION_DETAIL_V2";
        }

    }

    static class RemoveSubscriptionRequest extends BaseRequest {

        public RemoveSubscriptionRequest(String uid, String uuid, String subscriptionsId) {
            params.put("uid", uid);
            params.put("uuid", uuid);
            // The key is subscriptions_id, unlike the sub_id key used by AddBuyCarTimeRequest.
            params.put("subscriptions_id", subscriptionsId);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.subscription";
        }

        @Override
        public String getClsName() {
            return "REMOVE_SUBSCRIPTION";
        }

    }

    static class AddBuyCarTimeRequest extends BaseRequest {

        public AddBuyCarTimeRequest(String subId, String buyCarTimeString, int buyCarTimeDays) {
            params.put("sub_id", subId);
            params.put("buy_car_time_string", buyCarTimeString);
            // Both the text and the day count are sent, and nothing here checks that they agree.
            params.put("buy_car_time_days", buyCarTimeDays);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.subscription";
        }

        @Override
        public String getClsName() {
            return "ADD_BUY_CAR_TIME";
        }

    }

    static class AddSubscriptionRequest extends BaseRequest {

        public AddSubscriptionRequest(String uid, String uuid, String condition) {
            params.put("uid", uid);
            params.put("uuid", uuid);
            params.put("condition", condition);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.subscription";
        }

        @Override
        public String getClsName() {
            return "ADD_SUBSCRIPTION";
        }

    }

    static class GetSubscriptionRequest extends BaseRequest {

        public GetSubscriptionRequest(String uid, String uuid, int page) {
            params.put("uid", uid);
            params.put("uuid", uuid);
            // Same clamp as the detail request: any page below 1 becomes 1.
            params.put("page", Math.max(page, 1));
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.subscription";
        }

        @Override
        public String getClsName() {
            return "GET_SUBSCRIPTION_V3";
        }

    }
}
