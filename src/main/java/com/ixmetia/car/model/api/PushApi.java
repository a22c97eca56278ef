/*
 * Static helpers that send push-related requests. One fetches a push message by sender client id
 * and message id and delivers a PushDetailDto to the callback. The other reports a user's push
 * status with no callback.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.model.dto.PushDetailDto;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

public class PushApi {

    private PushApi() {

    }

    // 拉取推送消息
    public static void pullPushMessage(String sendCid, String msgId, FapiCallback<PushDetailDto> callback) {
        new PullMessageRequest(sendCid, msgId).send(callback);
    }

    public static void updatePushStatus(String uid) {
        // The callback is null, so the caller receives no result or error from this call.
        new UpdatePushStatusRequest(uid).send(null);
    }

    static class UpdatePushStatusRequest extends BaseRequest {

        public UpdatePushStatusRequest(String uid) {
            params.put("uid", uid);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.subscription";
        }

        @Override
        public String getClsName() {
            return "UPDATE_PUSH_STATUS";
        }
    }


    static class PullMessageRequest extends BaseRequest {

        public PullMessageRequest(String sendCid, String msgId) {
            params.put("send_cid", sendCid);
            params.put("msg_id", msgId);
        }

        @Override
        public String getPkgName() {
            // Unlike the other requests in these files, this one uses the bare app_client package.
            return "app_client";
        }

        @Override
        public String getClsName() {
            return "PULL_GETUI_MSG";
        }

    }
}
