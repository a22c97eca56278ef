/*
 * Registers an uploaded file by URL at urlSaveFileByOss, adding the session token and its MD5 to
 * the parameters.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class SaveFileByOssTask extends ResponseHandler {

	public SaveFileByOssTask(String docname,String url,
							  TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlSaveFileByOss;
		Map<String, Object> param = new HashMap<>();
		// The token and MD5 are read once, at construction, so a later login does not change this
		// request.
		param.put("token",NetApplication.getInstance().getToken());
		param.put("md5",NetApplication.getInstance().getTokenMD5());
		param.put("url",url);
		// isRealSign is always 1.
		param.put("isRealSign",1);
		param.put("docName",docname);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
