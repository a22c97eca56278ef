/*
 * Uploads a seal through the same urlCompressSeal endpoint as CompressSealRequest. The file is
 * sent under the key orginSeal, together with color and isUpload, as a NetRequestTask tagged
 * MSG_UPLOAD_REQUEST and posted after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class UploadSealRequest extends ResponseHandler
{
	private String className = getClass().getSimpleName(); //本类的类名

	public UploadSealRequest(String file,int color, int isUpload, TSealNetworkListener listener)
	{
		super(listener);
		String url = NetApplication.getInstance().getAllUrlInfo().urlCompressSeal;
		Map<String, Object> params = new HashMap<>();
		params.put("orginSeal", file);
		params.put("color", color);
		params.put("isUpload", isUpload);
		request = new NetRequestTask(this, url, params, MSG_UPLOAD_REQUEST);
		postDelayed((Runnable) request, 100);
	}
}
