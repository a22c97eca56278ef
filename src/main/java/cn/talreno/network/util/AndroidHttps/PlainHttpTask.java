/*
 * Runs a GET through HttpsGet like HttpGetTask; the URL must be absolute, since the base
 * constructor asserts on relative ones.
 */
package cn.talreno.network.util.AndroidHttps;

import android.os.Handler;

import cn.talreno.network.util.https.HttpsGet;

public class PlainHttpTask extends HttpTask {
    public PlainHttpTask(Handler handler, String url) {
        super(handler, url,null);
        this.handler = handler;
        this.url = url;
    }
    @Override
    public String execHttps(){
        return new HttpsGet().sendGet(url);
    }
}
