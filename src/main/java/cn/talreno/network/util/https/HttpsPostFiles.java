/*
 * Builds a multipart body from a map of text fields and a map of field names to file paths, then
 * posts it through the inherited sendRequest and returns the reply. Text fields go in first and
 * files after, each under its map key, so a key used in both maps yields two parts. The header
 * override adds nothing, which leaves the Content-Type to come from the multipart entity. Only the
 * text map is described in the request log; file paths are not.
 */
package cn.talreno.network.util.https;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.StringUtils2;
import cn.talreno.network.util.StringUtils2;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class HttpsPostFiles extends DebugFlags {
    public HttpsPostFiles() {
        super();
    }
    public String sendPostFiles(String url, Map<String, String> map,
            Map<String, String> fileMap){
        MultipartEntity reqEntity = new MultipartEntity();
        // A null or empty map adds no text parts; the same holds for fileMap below.
        if (map != null && !map.isEmpty()) {
            Set<Entry<String, String>> entryseSet = map.entrySet();
            for (Entry<String, String> entry : entryseSet) {
                try {
                    // Each value is encoded as UTF-8; if building one part throws, its stack trace
                    // is printed and only that field is left out.
                    StringBody textBody = new StringBody(
                            entry.getValue(), Charset.forName("UTF-8"));
                    reqEntity.addPart(entry.getKey(), textBody);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(fileMap !=null && !fileMap.isEmpty()){
            Set<Entry<String, String>> entryseSet = fileMap.entrySet();
            for (Entry<String, String> entry : entryseSet) {
                // Entries whose path is null or empty are skipped, so {"photo": ""} adds no part.
                if (!StringUtils2.isEmptyOrNull(entry.getValue())) {
                    FileBody fileBody;
                    // FileBody only wraps the path here; the file is opened and read when the
                    // entity is written out during the send.
                    fileBody = new FileBody(new File(entry.getValue()));
                    reqEntity.addPart(entry.getKey(), fileBody);
                }
            }
        }
        AppLogger.logInfo(logTag, "发送 https post 上传文件 请求:" + url + "   " + this.describeMap(map));
    	if (debugEnabled){
    		AppLogger.writeLogFile("发送 https post 上传文件 请求:" + url + "   " + this.describeMap(map));
    	}
       String ret = super.sendRequest(url, reqEntity);
       AppLogger.logInfo(logTag, "返回 https post 上传文件 应答:" + url + "   " + (StringUtils2.isEmpty(ret) ? ret : ret.replace("\r\n", "")));
       if  (debugEnabled){
    		AppLogger.writeLogFile("返回 https post 上传文件 应答:" + url + "   " + ret);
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
	 * Not calling super.initHeader keeps the base headers off; a fixed Content-Type here would
	 * also lose the boundary that MultipartEntity puts in its own content type.
	 */
	@Override
	public void initHeader(HttpRequestBase reqeust, HttpEntity data) {
		//不加任何请求头
	}


}
