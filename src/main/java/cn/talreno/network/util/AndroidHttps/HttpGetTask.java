/*
 * Runs a GET on an absolute URL through HttpsGet; HttpTask.run posts the response text to the
 * handler.
 */
package cn.talreno.network.util.AndroidHttps;

import android.os.Handler;

import cn.talreno.network.util.https.HttpsGet;

public class HttpGetTask extends HttpTask {
    public HttpGetTask(Handler handler, String url) {
        super(handler, url,null);
    }
    @Override
    public String execHttps(){
        return new HttpsGet().sendGet(url);
    }
}
