/*
 * Routes the sign-task response to the requester's SealSignListener, first turning the sealData
 * object into a string.
 */
package cn.talreno.esign.tsignsdk2.config;

import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.util.json.JsonUtil;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

class SealJsonListener implements TSealNetworkListener {

    final SealSignRequester requester;

    SealJsonListener(SealSignRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onCancel(JSONObject result) {
        // A cancel is reported as onError with a null argument.
        requester.signCallback.onError(null);
    }

    @Override
    public void onComplete(JSONObject result) {
        Object sealObject = JsonUtil.optJSONObject(result, "sealData", null);
        // If sealData is absent, sealObject is null, and null is what reaches onSignTaskSuccess.
        String sealData = sealObject instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject)sealObject) : (sealObject == null ? null : sealObject.toString());
        requester.signCallback.onSignTaskSuccess(sealData);
    }

    @Override
    public void onError(JSONObject error) {
        // Errors are reported twice, first through the general onError and then through
        // onSignTaskError.
        requester.signCallback.onError(error);
        requester.signCallback.onSignTaskError(error);
    }
}
