/*
 * Turns the hand-sign response into calls on the requester's SealSignListener. Success passes the
 * sealData string, or an empty string when it is absent. Errors pass the raw JSON, and cancel does
 * nothing.
 */
package cn.talreno.esign.tsignsdk2.config;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.util.json.JsonUtil;

import org.json.JSONObject;

class SealDataListener implements TSealNetworkListener {

    final SealSignRequester requester;

    SealDataListener(SealSignRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onCancel(JSONObject result) {

    }

    @Override
    public void onComplete(JSONObject result) {
        String sealDataStr = JsonUtil.optString(result, "sealData", "");
        requester.signCallback.onHandSignSuccess(sealDataStr);
    }

    @Override
    public void onError(JSONObject error) {
        requester.signCallback.onHandSignError(error);
    }
}
