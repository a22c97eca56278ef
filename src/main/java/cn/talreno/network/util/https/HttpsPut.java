/*
 * Sends an HTTPS PUT whose body is the caller's entity and returns the reply. Unlike the other
 * senders, it overrides sendRequest itself, so callers pass the entity directly and the log shows
 * describeEntity of that body. getHttpRequest attaches the entity to the PUT, and initHeader adds
 * a JSON Content-Type after the base headers.
 */
package cn.talreno.network.util.https;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.StringUtils2;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpsPut extends DebugFlags {

    public HttpsPut() {
    }
    @Override
	public String sendRequest(String url, HttpEntity data) {
    	AppLogger.logInfo(logTag, "发送 https put请求:" + url + "   " + this.describeEntity(data));
    	if (debugEnabled){
    		AppLogger.writeLogFile("发送 https put请求:" + url + "   " + this.describeEntity(data));
    	}
		// Goes to the base implementation; calling this.sendRequest here would recurse into this
		// override.
		String ret = super.sendRequest(url, data);
    	AppLogger.logInfo(logTag, "返回 https put应答:" + url + "   " + (StringUtils2.isEmpty(ret) ? ret : ret.replace("\r\n", "")));
    	if  (debugEnabled){
    		AppLogger.writeLogFile("返回 https put应答:" + url + "   " + ret);
       }
		return ret;
    }
	@Override
	public HttpRequestBase getHttpRequest(String url, HttpEntity data) {
		HttpPut request = new HttpPut(url);
		// A null data leaves the PUT with no body.
		request.setEntity(data);
		return request;
	}
	@Override
	public void initHeader(HttpRequestBase request, HttpEntity dta){
		super.initHeader(request, dta);
 		request.addHeader("Content-Type", "application/json;charset=utf-8");
   }

}
