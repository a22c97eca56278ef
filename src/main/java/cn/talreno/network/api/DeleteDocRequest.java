/*
 * Asks the server to delete a document by id: the constructor sends docId to urlDeleteDoc as a
 * NetRequestTask, tagged MSG_UPLOAD_REQUEST, and posts it to this handler after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class DeleteDocRequest extends ResponseHandler
{
	private String className = getClass().getSimpleName(); //本类的类名

	public DeleteDocRequest(int docId, TSealNetworkListener listener)

	{
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlDeleteDoc;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("docId", docId);
		request = new NetRequestTask(this, url, params, MSG_UPLOAD_REQUEST);
		postDelayed((Runnable) request, 100);
	}
	

}
