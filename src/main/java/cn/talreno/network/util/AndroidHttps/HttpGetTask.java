package cn.talreno.network.util.AndroidHttps;

import android.os.Handler;

import cn.talreno.network.util.https.HttpsDelete;

public class HttpGetTask extends HttpTask {
    public HttpGetTask(Handler handler, String url) {
        super(handler, url,null);
    }
    @Override
    public String execHttps(){
        // Passes only the URL to HttpsDelete.sendDelete; params stay null.
        String result = new HttpsDelete().sendDelete(url);
        return result;
    }
}
