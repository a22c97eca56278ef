/*
 * Describes one HTTP call and, when run, hands it to a worker thread. Constructors store the URL,
 * the parameter map or JSON body, and a type code. Most of them also turn a relative path into a
 * full http URL using the host IP and port from NetApplication. The map constructor also fills in
 * session fields. Request classes post the task on their own Handler; run() then picks an HttpTask
 * class for the type code and starts it on a new Thread. That worker is given the same Handler, so
 * results can come back to it.
 */
package cn.talreno.network.http;

import android.os.Handler;

import cn.talreno.network.NetApplication;
import cn.talreno.network.util.AndroidHttps.HttpGetTask;
import cn.talreno.network.util.AndroidHttps.HttpTask;
import cn.talreno.network.util.AndroidHttps.HeaderMapTask;
import cn.talreno.network.util.AndroidHttps.JsonBodyTask;
import cn.talreno.network.util.AndroidHttps.JsonMapTask;
import cn.talreno.network.util.AndroidHttps.MapParamTask;
import cn.talreno.network.util.AndroidHttps.PlainHttpTask;
import cn.talreno.network.util.AndroidHttps.TimedJsonTask;
import cn.talreno.network.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetRequestTask implements Runnable {

    private String logTag = getClass().getSimpleName();

    /**
     * Every constructor overwrites this default. run() accepts only 7, 102, 104, 105, 106, 107 and
     * 108.
     */
    private int requestType = 1;
    private Handler handler;

    private Map requestParams;
    private String requestUrl;
    private JSONObject jsonBody;
    /**
     * Used only by type code 7, as the map passed to HeaderMapTask. The five-argument constructor
     * replaces it, possibly with null.
     */
    private Map extras = new HashMap();
    /**
     * Timeout of 60000 ms, used only by type code 106 (TimedJsonTask). Only the five-argument JSON
     * constructor changes it.
     */
    private int timeout = 60 * 1000;

    public NetRequestTask(Handler mHandler, String url, int requestType, JSONObject jsonBody) {
        this.requestUrl = url;
        this.jsonBody = jsonBody;
        this.requestType = requestType;
        this.handler = mHandler;
        if (requestParams != null) {
            requestParams.put("token", NetApplication.getInstance().getToken());
            requestParams.put("equipId", NetApplication.getInstance().getDeviceUuid());
            requestParams.put("md5", NetApplication.getInstance().getTokenMD5());
        }
        if (!(requestUrl.startsWith("http:") || requestUrl.startsWith("https:"))) {
            requestUrl = "http://" + NetApplication.getInstance().getHostIp() + ':' + NetApplication.getInstance().getHostPort() + requestUrl;
        }
    }

    public NetRequestTask(Handler mHandler, String url, int requestType, JSONObject jsonBody, int timeout) {
        this.requestUrl = url;
        this.jsonBody = jsonBody;
        this.requestType = requestType;
        this.handler = mHandler;
        this.timeout = timeout;
        if (requestParams != null) {
            requestParams.put("token", NetApplication.getInstance().getToken());
            requestParams.put("equipId", NetApplication.getInstance().getDeviceUuid());
            requestParams.put("md5", NetApplication.getInstance().getTokenMD5());
        }
        if (!(requestUrl.startsWith("http:") || requestUrl.startsWith("https:"))) {
            requestUrl = "http://" + NetApplication.getInstance().getHostIp() + ':' + NetApplication.getInstance().getHostPort() + requestUrl;
        }
    }

    /**
     * The map passed in is changed in place: equipId and md5 are always overwritten, while token
     * is added only when the key is missing. This is why a caller that puts "" as the token keeps
     * that empty token.
     */
    public NetRequestTask(Handler mHandler, String url, Map params, int requestType) {
        this.requestUrl = url;
        this.requestParams = params;
        this.requestType = requestType;
        this.handler = mHandler;
        if (requestParams != null) {
            if (!requestParams.containsKey("token")) {
                requestParams.put("token", NetApplication.getInstance().getToken());
            }
            requestParams.put("equipId", NetApplication.getInstance().getDeviceUuid());
            requestParams.put("md5", NetApplication.getInstance().getTokenMD5());
        }
        if (!(requestUrl.startsWith("http:") || requestUrl.startsWith("https:"))) {
            requestUrl = "http://" + NetApplication.getInstance().getHostIp() + ':' + NetApplication.getInstance().getHostPort() + requestUrl;
        }
    }

    /**
     * Resolves the URL like the other constructors but adds no session fields, so the map is sent
     * exactly as the caller built it.
     */
    public NetRequestTask(Handler mHandler, String url, Map params, int requestType, boolean isCard) {
        this.requestUrl = url;
        this.requestParams = params;
        this.requestType = requestType;
        this.handler = mHandler;
        if (!(requestUrl.startsWith("http:") || requestUrl.startsWith("https:"))) {
            requestUrl = "http://" + NetApplication.getInstance().getHostIp() + ':' + NetApplication.getInstance().getHostPort() + requestUrl;
        }
    }

    /**
     * Stores the url unchanged, with no host prefix, and adds no session fields; extras replaces
     * the default empty map.
     */
    public NetRequestTask(Handler mHandler, String url, Map extras, Map params, int requestType) {
        this.requestUrl = url;
        this.requestParams = params;
        this.requestType = requestType;
        this.handler = mHandler;
        this.extras = extras;
    }

    @Override
    public void run() {
        HttpTask task = null;
        if (requestType == 7) {
            // 添加一个文件路径的头
            String filePath = (String) requestParams.get("file");

            if (this.extras == null) {
                this.extras = new HashMap();
            }
            if (!StringUtils2.isEmptyOrNull(filePath)) {
                this.extras.put("file", filePath);
            }
            task = new HeaderMapTask(handler, requestUrl, extras, requestParams);
        } else if (requestType == 108) {
            task = new MapParamTask(handler, requestUrl, requestParams);
        } else if (requestType == 102) {
            task = new JsonMapTask(handler, requestUrl, requestParams);
        } else if (requestType == 106) {
            task = new TimedJsonTask(handler, requestUrl, jsonBody, timeout);
        } else if (requestType == 104) {
            task = new PlainHttpTask(handler, requestUrl);
        } else if (requestType == 105) {
            // -- Json模式
            task = new JsonBodyTask(handler, requestUrl, jsonBody);
        } else if (requestType == 107) {
            task = new HttpGetTask(handler, requestUrl);
        } else {
            // An unknown type code throws on the thread running this task, and no HTTP request is
            // started.
            throw new RuntimeException("没有mWhat的值不可取, mWhat=" + requestType);
        }
        // A new Thread is created on every run, so running the same task twice sends the request
        // twice.
        new Thread(task).start();
    }

}
