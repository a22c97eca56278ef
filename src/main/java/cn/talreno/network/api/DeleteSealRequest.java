/*
 * Asks the server to delete a seal: the constructor sends the seal id to urlDeleteSeal in a
 * NetRequestTask, tagged MSG_UPLOAD_REQUEST, posted after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class DeleteSealRequest extends ResponseHandler
{
	private String className = getClass().getSimpleName(); //本类的类名

	public DeleteSealRequest(int sealId, TSealNetworkListener listener)
	{
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlDeleteSeal;
		Map<String, Object> params = new HashMap<String, Object>();
		// The id goes under the key sesealId, not sealId.
		params.put("sesealId", sealId);
		request = new NetRequestTask(this, url, params, MSG_UPLOAD_REQUEST);
		postDelayed((Runnable) request, 100);
	}

}
