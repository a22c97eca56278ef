/*
 * Sends an HTTPS GET with no body through the inherited sendRequest and returns the reply. Request
 * and reply are logged the same way as the other senders here, with a file copy when debugEnabled
 * is set. Its header override adds Content-Type text/xml after the base headers.
 */
package cn.talreno.network.util.https;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.StringUtils2;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpsGet extends DebugFlags {
    public HttpsGet() {
    }

    public String sendGet(String url){
    	AppLogger.logInfo(logTag, "发送 https get请求:" + url);
    	if (debugEnabled){
    		AppLogger.writeLogFile("发送 https get请求:" + url);
    	}
        // The entity is null, so the URL, including any query string the caller built, is all that
        // is sent.
        String ret = super.sendRequest(url, null);
        AppLogger.logInfo(logTag, "返回 https get应答:" + url + "   " + (StringUtils2.isEmpty(ret) ? ret : ret.replace("\r\n", "")));
        if  (debugEnabled){
    		AppLogger.writeLogFile("返回 https get应答:" + url + "   " + ret);
       }
        return ret;
    }
	@Override
	public HttpRequestBase getHttpRequest(String url, HttpEntity data) {
		return new HttpGet(url);
	}
	@Override
	public void initHeader(HttpRequestBase request, HttpEntity data){
		super.initHeader(request, data);
 		request.addHeader("Content-Type", "text/xml");
   }
	

}
