/*
 * Submits an enterprise signing. The token and device id go in the query, while the document ids,
 * drawing data, enterprise id and verify code go in a JSON body sent with code 106 and a longer
 * timeout.
 */
package cn.talreno.network.enterprise;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * @ClassName: EntSign
 * @Description: 企业签署
 */
public class EntSign extends ResponseHandler {
	public static final String SUCCESS = "success";

	public EntSign(JSONArray docIds, String drawData, String entId, String verifyCode, TSealNetworkListener listener) {
		super(listener);
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlEntSign)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.toString();
		JSONObject object = new JSONObject();
		// org.json's put removes the key when the value is null, so a null drawData or verifyCode
		// is left out of the body; a JSONException is only printed.
		try {
			object.put("docIds",docIds);
			object.put("drawData",drawData);
			object.put("entId",entId);
			object.put("verifyCode",verifyCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 签署超时设置为3分钟
		request = new NetRequestTask(this, url, 106,object,3*60*1000);
		postDelayed(request, 100L);
	}

}
