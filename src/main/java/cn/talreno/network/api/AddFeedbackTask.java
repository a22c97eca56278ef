/*
 * Sends a feedback entry: the constructor maps its four strings into a request for the
 * urlAddFeedback endpoint and posts it on this handler with code 102.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class AddFeedbackTask extends ResponseHandler {

	public AddFeedbackTask(String contact, String email, String text, String platform,
						   TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlAddFeedback;
		Map<String, Object> param = new HashMap<>();
		// Arguments go out under keys other than their names: contact as content, email as files,
		// text as contract, platform as version.
		param.put("content", contact);
		param.put("files", email);
		param.put("contract", text);
		param.put("version", platform);
		request = new NetRequestTask(this, requestUrl, param, 102);
		postDelayed(request, 100);
	}

}
