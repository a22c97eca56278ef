/*
 * Removes a receiver from a document: the constructor sends the docId and the email to
 * urlDeleteReceiverInfo in a NetRequestTask, tagged MSG_UPLOAD_REQUEST, posted after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class DeleteReceiverRequest extends ResponseHandler
{
	private String className = getClass().getSimpleName(); //本类的类名

	public DeleteReceiverRequest(int docId, String email, TSealNetworkListener listener)
	{
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlDeleteReceiverInfo;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("docId", docId);
		params.put("email", StringUtils2.removeWhitespace(email));
		request = new NetRequestTask(this, url, params, MSG_UPLOAD_REQUEST);
		postDelayed((Runnable) request, 100);
	}

}
