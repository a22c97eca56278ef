/*
 * Sends an HTTPS DELETE with no body through the inherited sendRequest and returns the reply. It
 * logs the URL before the send and the reply after, and also writes both to the log file when
 * debugEnabled is set. The getHttpRequest and initHeader overrides pick the DELETE method and add
 * a JSON Content-Type after the base headers.
 */
package cn.talreno.network.util.https;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.StringUtils2;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpsDelete extends DebugFlags {

    public HttpsDelete() {
    }
    public String sendDelete(String url) {
    	AppLogger.logInfo(logTag, "发送 https delete请求:" + url);
    	if (debugEnabled){
    		AppLogger.writeLogFile("发送 https delete请求:" + url);
    	}
    	String ret = super.sendRequest(url, null);
    	// An empty reply is logged as it is; otherwise every CRLF pair is stripped so the console
    	// entry stays on one line, while the file log below keeps the raw reply.
    	AppLogger.logInfo(logTag, "返回 https delete应答:" + url + "   " + (StringUtils2.isEmpty(ret) ? ret : ret.replace("\r\n", "")));
    	if  (debugEnabled){
    		AppLogger.writeLogFile("返回 https delete应答:" + url + "   " + ret);
    	}
		return ret;
    }

	@Override
	public HttpRequestBase getHttpRequest(String url, HttpEntity data) {
		return new HttpDelete(url);
	}
    @Override
	public void initHeader(HttpRequestBase request, HttpEntity data){
    	super.initHeader(request, data);
 		request.addHeader("Content-Type", "application/json;charset=utf-8");
   }
}
