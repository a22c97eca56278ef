/*
 * Requests a document's operation records from urlGetOptlog, sending its id under docId with code
 * 102.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取操作记录
 */
public class GetDocOptLogTask extends ResponseHandler {

	public GetDocOptLogTask(int docid, TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlGetOptlog;
		Map<String, Object> param = new HashMap<>();
		// docid is boxed as an Integer rather than converted to text.
		param.put("docId", docid);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
