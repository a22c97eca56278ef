/*
 * Requests a signing verification code from the same endpoint as SendMobileVerifyCode, adding
 * from=sampleclient before the mobile. The body is an empty JSON object sent with code 105,
 * reporting to the listener.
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
 * @ClassName: SendVerifyCode
 * @Description: 发送签章验证码
 */
public class SendVerifyCode extends ResponseHandler {
	public SendVerifyCode(String mobile, TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlBusinessSendVerifyCode)
				.append("?token=")
				.append(NetApplication.getInstance().getToken())
				.append("&equipId=")
				.append(NetApplication.getInstance().getDeviceUuid()) 
				.append("&from=sampleclient")
				.append("&mobile=").append(mobile)
				.toString();
		// Every input travels in the query, so the body carries no fields.
		JSONObject object = new JSONObject();
		request = new NetRequestTask(this, url, 105,object);
		postDelayed(request, 100L);
	}

}
