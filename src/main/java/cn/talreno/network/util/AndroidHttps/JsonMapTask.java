/*
 * Turns a key/value map into a JSON object when the task is built, then posts that object with
 * HttpsClient.sendJson when the task runs.
 */
package cn.talreno.network.util.AndroidHttps;

import android.os.Handler;

import cn.talreno.network.util.https.HttpsClient;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapTask extends HttpTask {
    private JSONObject json = new JSONObject();
    public JsonMapTask(Handler handler, String url, Map parts) {
        super(handler, url, null);
        // A null or empty map leaves the body as "{}". Each key is cast to String, so a non-String
        // key throws out of the constructor.
        if(parts!=null&&!parts.isEmpty()){
            Set<Map.Entry> entrySet = parts.entrySet();
            for(Map.Entry entry:entrySet){
                try {
                    json.put((String)entry.getKey(),entry.getValue());
                } catch (JSONException e) {
                    // A value that JSONObject.put rejects is logged, and only that entry is left
                    // out.
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public String execHttps(){
        HttpsClient client = new HttpsClient();
        return client.sendJson(url,json);
    }
}
