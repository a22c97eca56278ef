/*
 * Checks a signing password by sending it under the newPwd key to urlCheckSignPasswd, tagged 102.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class CheckSignPasswordTask extends ResponseHandler {

	/**
	 * Holds the runtime simple class name, so a subclass would report its own name.
	 */
	private String tag = getClass().getSimpleName();

	public CheckSignPasswordTask(String pwd,
												 TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlCheckSignPasswd;
		Map<String, Object> param = new HashMap<>();
		// The password is sent as given, under the same key that UpdateSignPasswordTask uses.
		param.put("newPwd",pwd);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
