/*
 * Sends a caller-supplied JSON object through an HttpsClient built with a per-task timeout;
 * HttpTask.run reports the response.
 */
package cn.talreno.network.util.AndroidHttps;

import android.os.Handler;

import cn.talreno.network.util.https.HttpsClient;

import org.json.JSONObject;

public class TimedJsonTask extends HttpTask {
    private JSONObject json;
    /**
     * The 60000 default is always replaced by the constructor argument.
     */
    private int timeout = 60000;
    public TimedJsonTask(Handler handler, String url,
                    JSONObject json, int timeout) {
        super(handler, url, null);
        this.json = json;
        this.timeout = timeout;
    }
    @Override
    public String execHttps(){
        HttpsClient client = new HttpsClient(timeout);
        return client.sendJson(url, json);
    }
}
