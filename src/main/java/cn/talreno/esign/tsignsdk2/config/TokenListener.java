/*
 * Handles the response to the project login started by OAuth2TokenRequester. It saves the returned
 * token onto the shared user info and then notifies the requester's callback, if one was set.
 */
package cn.talreno.esign.tsignsdk2.config;

import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.model.ErrorResult;
import cn.talreno.esign.tsignsdk2.model.SignFlow;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.util.json.JsonUtil;

import org.json.JSONObject;

class TokenListener implements TSealNetworkListener {

    final OAuth2TokenRequester requester;

    TokenListener(OAuth2TokenRequester quester) {
        requester = quester;
    }

    @Override
    public void onCancel(JSONObject result) {
    }

    @Override
    public void onComplete(JSONObject result) {

        SignFlow userinfo = SDKApplication.getInstance().getUserinfo();
        // The token, or an empty string if absent, is stored through setName, and the object is
        // then written back with setUserinfo.
        userinfo.setName(JsonUtil.optString(result, "token", ""));

        SDKApplication.getInstance().setUserinfo(userinfo);

        if (requester.callback != null) {
            requester.callback.onGetOauth2TokenSuccess(result);
        }

    }

    @Override
    public void onError(JSONObject error) {
        // Errors leave the user info unchanged and reach the callback wrapped in an ErrorResult.
        if (requester.callback != null) {
            requester.callback.onGetOauth2TokenError(new ErrorResult(error));
        }
    }
}
