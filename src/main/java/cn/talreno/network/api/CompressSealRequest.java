/*
 * Asks the server to compress a seal image: the constructor puts the file, color and upload flag
 * into a map and posts a NetRequestTask, tagged MSG_UPLOAD_REQUEST, to run on this handler 100 ms
 * later.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class CompressSealRequest extends ResponseHandler
{

	public CompressSealRequest(String file,int color, int isUpload, TSealNetworkListener listener)
	{
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlCompressSeal;
		Map<String, Object> params = new HashMap<>();
		params.put("file", file);
		params.put("color", color);
		params.put("isUpload", isUpload);
		request = new NetRequestTask(this, url, params, MSG_UPLOAD_REQUEST);
		// Posting with a delay lets the constructor return before the request starts.
		postDelayed((Runnable) request, 100);
	}
	
}
