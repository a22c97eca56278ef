/*
 * Sends a JSON object as a UTF-8 string body through HttpsPut.sendRequest; HttpTask.run reports
 * the response.
 */
package cn.talreno.network.util.AndroidHttps;

import android.os.Handler;

import cn.talreno.network.util.https.HttpsPut;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class JsonBodyTask extends HttpTask {
    private JSONObject json;

    public JsonBodyTask(Handler handler, String url, JSONObject json) {
        super(handler,url,null);
        this.json = json;
    }
    @Override
    public String execHttps() {
        HttpsPut pm = new HttpsPut();
        StringEntity e;
        try {
            // If the charset lookup fails, the error is rethrown unchecked; run catches it and
            // posts MSG_CONNECT_FAILED. A null json fails here the same way.
            e = new StringEntity(json.toString(),"utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException ex) {
            throw new RuntimeException(ex);
        }

        return pm.sendRequest(url,e);
    }
}
