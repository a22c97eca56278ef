package cn.talreno.esign.tsignsdk2.config.listener;

import org.json.JSONObject;

/** The outcome of a hand-sign seal and of a sign task: the seal data, or the error. */
public interface SealSignListener extends BaseListener {
	void onHandSignSuccess(String sealData);

	void onHandSignError(JSONObject error);

	void onSignTaskSuccess(String sealData);

	void onSignTaskError(JSONObject error);

	void onError(JSONObject error);
}
