/*
 * Requests a signing verification code for a mobile number. The token, device id and mobile go in
 * the query of the business verify-code endpoint, and an empty JSON object is sent as the body
 * with code 105.
 */
package cn.talreno.network.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import org.json.JSONObject;

/**
 * 
 * 
 * @ClassName: SendMobileVerifyCode
 * @Description: 发送签章验证码
 */
public class SendMobileVerifyCode extends ResponseHandler {
	public SendMobileVerifyCode(String mobile, TSealNetworkListener listener) {
		super(listener);
		// Same endpoint as SendVerifyCode, but without the from=sampleclient parameter.
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlBusinessSendVerifyCode)
				.append("?token=")
				.append(NetApplication.getInstance().getToken())
				.append("&equipId=")
				.append(NetApplication.getInstance().getDeviceUuid()) 
				.append("&mobile=").append(mobile)
				.toString();
		JSONObject object = new JSONObject();
		request = new NetRequestTask(this, url, 105,object);
		postDelayed(request, 100L);
	}

}
