/*
 * Posts a map as a URL-encoded UTF-8 form through the inherited sendRequest and returns the reply
 * text. Each map entry becomes one name/value pair, and the pairs become the form entity.
 * getHttpRequest then attaches that entity to a POST. Requests and replies are logged like the
 * other senders, with a file copy when debugEnabled is set.
 */
package cn.talreno.network.util.https;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpsPostMap extends DebugFlags {
    public HttpsPostMap() {
        super();
    }

	public String sendPostMap(String url, Map<String, String> map) {
    	List<NameValuePair> formparams = new ArrayList<NameValuePair>();
    	// A null or empty map still sends a POST, with an empty form body.
    	if (null != map && !map.isEmpty()) {
    		Set<Entry<String, String>> entrySet = map.entrySet();
    		for (Entry<String, String> entry : entrySet) {
    			// A pair that cannot be built is logged with its exception and left out of the
    			// form, and the remaining pairs are still sent.
    			try {
                    NameValuePair pair = new BasicNameValuePair(entry.getKey(), entry.getValue());
                    formparams.add(pair);
                } catch (Exception e) {
                	AppLogger.logErrorWithThrowable(HttpsPostMap.class.getSimpleName(), e.toString(), e);
                }
    		}
    	}
    	AppLogger.logInfo(logTag, "发送 https post map请求:" + url + "   " + this.describeMap(map));
    	if (debugEnabled){
    		AppLogger.writeLogFile("发送 https post map请求:" + url + "   " + this.describeMap(map));
    	}
    	String ret = "";
    	try {
	    	// Pairs are joined as name=value with & and form-encoded, so {a=1, b="x y"} gives
	    	// a=1&b=x+y; their order follows the map's iteration order.
	    	HttpEntity reqEntity = new UrlEncodedFormEntity(formparams,
	                HTTP.UTF_8);
    		ret = super.sendRequest(url, reqEntity);
    	} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	AppLogger.logInfo(logTag, "返回 https post map应答:" + url + "   " + (StringUtils2.isEmpty(ret) ? ret : ret.replace("\r\n", "")));
    	if  (debugEnabled){
    		AppLogger.writeLogFile("返回 https post map应答:" + url + "   " + ret);
    	}
    	return ret;
    }

	@Override
	public HttpRequestBase getHttpRequest(String url, HttpEntity data) {
		HttpPost request = new HttpPost(url);
		request.setEntity(data);
		return request;
	}
	/**
	 * Adds no Content-Type of its own; the form entity carries application/x-www-form-urlencoded.
	 */
	@Override
	public void initHeader(HttpRequestBase reqeust, HttpEntity data) {
		super.initHeader(reqeust, data);
	}
 
}
