/*
 * Fetches an OSS token and lets other threads block until it arrives. The constructor posts a
 * NetRequestTask; the HTTP result later arrives as a message in handleMessage. That method calls
 * the listener, stores "osstoken" when errCode is 0, and then sets finished. getOssToken polls
 * these two volatile fields once per second from another thread. On this handler's own thread it
 * returns at once, because waiting there would block the very message that sets them.
 */
package cn.talreno.network.api;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 获取OSS的Token
 *
 */
public class OssTokenRequest extends ResponseHandler {

    /**
     * Stays null unless a response with errCode 0 contains an "osstoken" field. Marked volatile so
     * the polling thread sees the write made on the handler thread.
     */
    private volatile String ossToken = null;

    /**
     * Set once any message has been handled, whether success, error or another message type. This
     * ends the wait in getOssToken even when no token arrives.
     */
    private volatile boolean finished = false;

    public OssTokenRequest(String content, String v, String iv,
                           TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetOssToken;
        Map params = new HashMap();
        params.put("content", content);

        request = new NetRequestTask(this, url, params,
                102);
        postDelayed(request, 100);
    }

    /**
     * 阻塞等待，直到收到token或请求结束（被中断或在本handler的线程上调用时返回当前值）
     *
     * @return
     */
    public String getOssToken() {

        try {
            // The Looper check stops the caller from sleeping on the handler's own thread. There,
            // the loop is skipped and the current value, often null, is returned. Elsewhere the
            // wait can last as long as the HTTP task takes, in steps of 1000 ms.
            while (ossToken == null && !finished && Looper.myLooper() != getLooper()) {
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // On interrupt, the loop stops and the value held at that moment is returned, possibly
            // null.
            e.printStackTrace();
        }

        return ossToken;
    }

    /**
     * 做完相应的代码，都要马上调用listener的回调去提示
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        // 先解析Json，再做处理逻辑
        switch (msg.what) {
            case MSG_RESULT:
                Bundle bundle = msg.getData();
                // The HTTP task is expected to put the response body under the key "result".
                String jsonStr = bundle.getString("result");
                try {
                    JSONObject json = JSONObjectInstrumentation.init(jsonStr);
                    if (json.has("errCode")) {
                        // errCode 0 counts as success. Any other code, or a body with no errCode,
                        // goes to onError with the parsed object.
                        int resCode = json.getInt("errCode");

                        if (resCode == 0) { // 成功请求到数据了
                            // 成功逻辑
                            if (listener != null)
                                listener.onComplete(json);

                            // 保存token
                            if (json.has("osstoken")) {
                                // The token is stored only after onComplete has returned.
                                ossToken = json.getString("osstoken");
                            }
                        } else { // 请求失败
                            // 可以在这里提示
                            if (listener != null) {
                                listener.onError(json);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(json);
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is reported to the listener as an error.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(new JSONObject());
                    }
                }
                // Set after the callbacks have run, so a thread waiting in getOssToken wakes on
                // its next poll and reads whatever token was stored.
                finished = true;

                break;
            default:
                super.handleMessage(msg);
                // Any other message is handed to ResponseHandler first and then also counts as the
                // end, so waiters return with a null token.
                finished = true;
                break;
        }
    }
}
