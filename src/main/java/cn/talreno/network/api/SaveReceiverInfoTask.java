/*
 * Saves a receiver for a document: docId, email, type and isSendMsg go to urlSaveReceiverInfo with
 * code 102, posted after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class SaveReceiverInfoTask extends ResponseHandler {

	private String tag = getClass().getSimpleName();

	public SaveReceiverInfoTask(int docId,String email,int type,int isSendMsg,
							 TSealNetworkListener listener) {
		super(listener);
		String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlSaveReceiverInfo;
		Map<String, Object> param = new HashMap<>();
		param.put("docId",docId);
		// The email is passed through StringUtils2.removeWhitespace before sending; the ints stay
		// boxed as Integer.
		param.put("email", StringUtils2.removeWhitespace(email));
		param.put("type",type);
		param.put("isSendMsg",isSendMsg);
		request = new NetRequestTask(this, requestUrl,
				param, 102);
		postDelayed(request, 100);
	}

}
