package cn.talreno.network.util.https;

import cn.talreno.network.util.AppLogger;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * POSTs a JSON object (or a prepared body) and returns the reply text.
 */
public class HttpsClient extends DebugFlags {

	public HttpsClient() {
	}

	public HttpsClient(int timeoutMs) {
		config.readTimeout = timeoutMs;
	}

	public String sendJson(String url, JSONObject json) {
		return post(url, json);
	}

	public String post(String url, JSONObject json) {
		String body = json == null ? "{}" : JSONObjectInstrumentation.toString(json);
		AppLogger.logInfo(logTag, "发送 https json请求:" + url + "   " + body);
		try {
			return post(url, new StringEntity(body, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Throws what the body's encoding may fail with, as its callers expect. */
	public String post(String url, HttpEntity entity) throws UnsupportedEncodingException {
		String ret = sendRequest(url, entity);
		AppLogger.logInfo(logTag, "返回 https json应答:" + url + "   " + ret);
		return ret;
	}

	@Override
	public HttpRequestBase getHttpRequest(String url, HttpEntity data) {
		HttpPost request = new HttpPost(url);
		request.setEntity(data);
		return request;
	}

	@Override
	public void initHeader(HttpRequestBase request, HttpEntity data) {
		super.initHeader(request, data);
		request.addHeader("Content-Type", "application/json;charset=utf-8");
	}
}
