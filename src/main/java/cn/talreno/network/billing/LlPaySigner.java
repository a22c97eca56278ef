/*
 * Gets a server-made signature for payment parameters by posting the JSON object's text as UTF-8
 * to the signing endpoint and returning the reply string.
 */
package cn.talreno.network.billing;

import cn.talreno.network.NetApplication;
import cn.talreno.network.util.https.HttpsClient;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * @ClassName: LlPaySigner
 * @Description:
 */
public class LlPaySigner {
	public static String sign(JSONObject params) {
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlLlPaySign)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.toString();

        String result = null;
		try {
			HttpsClient pClient = new HttpsClient();
			// For any non-null params the instanceof test holds, so the body text comes from
			// JSONObjectInstrumentation.toString; result stays null only if building the entity
			// throws.
			result = pClient.post(url,
					new StringEntity(!(params instanceof JSONObject) ? params.toString()
							: JSONObjectInstrumentation.toString((JSONObject) params), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

}
