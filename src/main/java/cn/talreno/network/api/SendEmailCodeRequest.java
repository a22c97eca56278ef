/*
 * Asks the server to send a verification code to an email address. Along with the email and isNew,
 * the constructor attaches the token, the device UUID and the token MD5 from NetApplication. It
 * posts the request as a NetRequestTask, tagged MSG_UPLOAD_REQUEST, after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class SendEmailCodeRequest extends ResponseHandler
{
	private String className = getClass().getSimpleName(); //本类的类名

	public SendEmailCodeRequest(String email,  int isNew, TSealNetworkListener listener)
	{
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlSendCodeEmail;
		Map<String, Object> params = new HashMap<String, Object>();
		// These three values are read when the request is built, so a token that changes later is
		// not seen by this request.
		params.put("token", NetApplication.getInstance().getToken());
		params.put("equipId", NetApplication.getInstance().getDeviceUuid());
		params.put("md5", NetApplication.getInstance().getTokenMD5());
		params.put("email",email);
		params.put("isNew",isNew);
		request = new NetRequestTask(this, url, params, MSG_UPLOAD_REQUEST);
		postDelayed((Runnable) request, 100);
	}
}
