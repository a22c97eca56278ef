/*
 * Asks the server for a document download by document id and email. The constructor sends both to
 * urlDocDownLoad in a NetRequestTask, tagged MSG_UPLOAD_REQUEST, posted to this handler after 100
 * ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:文档资料下载
 */
public class DocDownloadRequest extends ResponseHandler
{
	public DocDownloadRequest(int docId, String email, TSealNetworkListener listener)
	{
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlDocDownLoad;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("docId", docId);
		params.put("email", email);
		request = new NetRequestTask(this, url, params, MSG_UPLOAD_REQUEST);
		postDelayed((Runnable) request, 100);
	}
}
