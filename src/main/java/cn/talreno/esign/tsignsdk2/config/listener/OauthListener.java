package cn.talreno.esign.tsignsdk2.config.listener;

import cn.talreno.esign.tsignsdk2.model.ErrorResult;

import org.json.JSONObject;

/** The outcome of the project login. */
public interface OauthListener extends BaseListener {
	void onGetOauth2TokenSuccess(JSONObject result);

	void onGetOauth2TokenError(ErrorResult error);
}
