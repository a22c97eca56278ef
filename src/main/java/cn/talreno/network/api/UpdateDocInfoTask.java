/*
 * Updates a document's name, URL and reason at urlUpdateDocInfo, adding the session token, its MD5
 * and an optional operation.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.EnumDocumentOpt;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class UpdateDocInfoTask extends ResponseHandler {

	private String tag = getClass().getSimpleName();

	public UpdateDocInfoTask(int docId,String docname,String url,String otherInfo,EnumDocumentOpt opt,
							 TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlUpdateDocInfo;
		Map<String, Object> param = new HashMap<>();
		param.put("token",NetApplication.getInstance().getToken());
		param.put("md5",NetApplication.getInstance().getTokenMD5());
		// docId is sent as text, so 42 goes out as "42".
		param.put("docId",String.valueOf(docId));
		param.put("url",url);
		param.put("docName",docname);
		// With a null opt the opt key is left out entirely; otherwise opt.value() is sent.
		if(opt != null) {
			param.put("opt", opt.value());
		}
		// reason is put even when otherInfo is null.
		param.put("reason",otherInfo);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
