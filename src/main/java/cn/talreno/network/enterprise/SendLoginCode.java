/*
 * Requests a login code for a mobile number. The URL carries no token, only the device id, the
 * mobile and a fixed from=sampleclient, and an empty JSON object is sent as the body with code
 * 105.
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
 * @ClassName: SendLoginCode
 * @Description: 发送登录验证码
 */
public class SendLoginCode extends ResponseHandler {
	public SendLoginCode(String mobile, TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlBusinessSendLoginCode)
				.append("?equipId=")
				.append(NetApplication.getInstance().getDeviceUuid())
				.append("&mobile=")
				.append(mobile)
				.append("&from=sampleclient")
				.toString();
		// The body is empty; all inputs travel in the query.
		JSONObject object = new JSONObject();
		request = new NetRequestTask(this, url, 105,object);
		postDelayed(request, 100L);
	}

}
