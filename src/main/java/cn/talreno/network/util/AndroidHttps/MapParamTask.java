/*
 * Posts the params map through HttpsPostMap.sendPostMap, with the result reported to the handler
 * by HttpTask.run.
 */
package cn.talreno.network.util.AndroidHttps;

import android.os.Handler;

import cn.talreno.network.util.https.HttpsPostMap;

import java.util.Map;

public class MapParamTask extends HttpTask {
    public MapParamTask(Handler handler, String url, Map params) {
        super(handler, url, params);
    }
    @Override
    public String execHttps(){
        HttpsPostMap client = new HttpsPostMap();
        return client.sendPostMap(url, params);
    }
}
