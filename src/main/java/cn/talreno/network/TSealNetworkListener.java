package cn.talreno.network;

import org.json.JSONObject;

/**
 * What a request reports: the reply when its errCode is 0, else the error reply (or
 * {errCode:-1, msg, errShow} when the server gave none).
 */
public interface TSealNetworkListener {
    void onComplete(JSONObject result);

    void onError(JSONObject error);

    void onCancel(JSONObject result);
}
