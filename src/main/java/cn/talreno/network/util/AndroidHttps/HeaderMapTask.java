/*
 * Wraps a request that sends params and a header map through HttpsPostFiles.sendPostFiles;
 * HttpTask.run reports the returned text to the handler.
 */
package cn.talreno.network.util.AndroidHttps;

import android.os.Handler;

import cn.talreno.network.util.https.HttpsPostFiles;

import java.util.Map;

/**
 * The header map is kept apart from params so both reach sendPostFiles unchanged.
 */
public class HeaderMapTask extends HttpTask {
    protected Map headers;
    public HeaderMapTask(Handler handler, String url, Map headers, Map params) {
        super(handler, url, params);
        this.headers = headers;
    }
    @Override
    public String execHttps(){
        HttpsPostFiles client = new HttpsPostFiles();
        return client.sendPostFiles(url,params,headers);
    }
}
