/*
 * Saves a file through the server: the constructor sends the file to urlFileSave in a
 * NetRequestTask, tagged MSG_SIMPLE_REQUEST, posted after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:文件保存接口
 */
public class FileSaveRequest extends ResponseHandler
{

	public static final String KEY_DOWN_URL = "downUrl";

	public FileSaveRequest(String file, TSealNetworkListener listener)
	{
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlFileSave;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file", file);
		request = new NetRequestTask(this, url, params, MSG_SIMPLE_REQUEST);
		postDelayed((Runnable) request, 100);
	}
}
