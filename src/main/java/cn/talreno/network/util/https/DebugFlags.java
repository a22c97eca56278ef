package cn.talreno.network.util.https;

import cn.talreno.network.util.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;

/**
 * Base of the https request classes: builds the request (getHttpRequest), adds the headers
 * (initHeader) and sends it over the platform's HttpURLConnection; https goes through
 * TrustAllSSLSocketFactory's context. The reply body is returned, "" when the request fails.
 * enabled switches the log on.
 */
public abstract class DebugFlags {
	public static boolean enabled = false;
	protected String logTag = getClass().getSimpleName();
	protected boolean debugEnabled = false;
	protected HttpsConfig config = new HttpsConfig();

	public String sendRequest(String url, HttpEntity data) {
		HttpRequestBase request = getHttpRequest(url, data);
		initHeader(request, data);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn instanceof HttpsURLConnection) {
				((HttpsURLConnection) conn).setSSLSocketFactory(
						new TrustAllSSLSocketFactory(config, (KeyStore) null).sslContext.getSocketFactory());
			}
			conn.setConnectTimeout(config.connectTimeout);
			conn.setReadTimeout(config.readTimeout);
			conn.setRequestMethod(request.getMethod());
			for (Header header : request.getAllHeaders()) {
				conn.addRequestProperty(header.getName(), header.getValue());
			}
			if (data != null) {
				conn.setDoOutput(true);
				if (data.getContentType() != null && request.getFirstHeader("Content-Type") == null) {
					conn.setRequestProperty("Content-Type", data.getContentType().getValue());
				}
				OutputStream out = conn.getOutputStream();
				data.writeTo(out);
				out.close();
			}
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				return "";
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			AppLogger.logErrorWithThrowable(logTag, "请求失败: " + url, e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public abstract HttpRequestBase getHttpRequest(String url, HttpEntity data);

	public void initHeader(HttpRequestBase request, HttpEntity data) {
		request.addHeader("Accept", "application/json");
		request.addHeader("Accept-Charset", "UTF-8");
	}

	public String describeMap(Map<String, String> map) {
		return String.valueOf(map);
	}

	public String describeEntity(HttpEntity data) {
		if (data == null || !data.isRepeatable()) {
			return "";
		}
		try {
			return EntityUtils.toString(data, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
