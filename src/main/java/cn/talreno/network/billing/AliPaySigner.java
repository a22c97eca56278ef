/*
 * Gets a server-made signature for Alipay parameters by posting them as a UTF-8 string to the
 * signing endpoint, with the token and device id in the query.
 */
package cn.talreno.network.billing;

import cn.talreno.network.NetApplication;
import cn.talreno.network.util.https.HttpsClient;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * @ClassName: AliPaySigner
 * @Description:
 */
public class AliPaySigner {
	/**
	 * Returns only once HttpsClient.post has given back its text, which is passed on unchanged;
	 * null comes back when building the entity throws.
	 */
	public static String sign(String params) {
		String url = new StringBuilder().append(NetApplication.getInstance().getAllUrlInfo().urlAliPaySign)
				.append("?token=").append(NetApplication.getInstance().getToken())
				.append("&equipId=").append(NetApplication.getInstance().getDeviceUuid())
				.toString();

        String result = null;
		try {
			HttpsClient pClient = new HttpsClient();
			result = pClient.post(url, new StringEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

}
