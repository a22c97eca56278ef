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

    private int requestType = 1;
    private Handler handler;

    private Map params2;
    private String url2;
    private JSONObject jsonBody;
    private Map extras = new HashMap();
    private int timeout = 60 * 1000;

    public NetRequestTask(Handler mHandler, String url, int requestType, JSONObject jsonBody) {
        this.url2 = url;
        this.jsonBody = jsonBody;
        this.requestType = requestType;
        this.handler = mHandler;
        if (params2 != null) {
            params2.put("token", NetApplication.getInstance().getToken());
            params2.put("equipId", NetApplication.getInstance().getDeviceUuid());
            params2.put("md5", NetApplication.getInstance().getTokenMD5());
        }
        if (!(url2.startsWith("http:") || url2.startsWith("https:"))) {
            url2 = "http://" + NetApplication.getInstance().getHostIp() + ':' + NetApplication.getInstance().getHostPort() + url2;
        }
    }

    public NetRequestTask(Handler mHandler, String url, int requestType, JSONObject jsonBody, int timeout) {
        this.url2 = url;
        this.jsonBody = jsonBody;
        this.requestType = requestType;
        this.handler = mHandler;
        this.timeout = timeout;
        if (params2 != null) {
            params2.put("token", NetApplication.getInstance().getToken());
            params2.put("equipId", NetApplication.getInstance().getDeviceUuid());
            params2.put("md5", NetApplication.getInstance().getTokenMD5());
        }
        if (!(url2.startsWith("http:") || url2.startsWith("https:"))) {
            url2 = "http://" + NetApplication.getInstance().getHostIp() + ':' + NetApplication.getInstance().getHostPort() + url2;
        }
    }

    public NetRequestTask(Handler mHandler, String url, Map params, int requestType) {
        this.url2 = url;
        this.params2 = params;
        this.requestType = requestType;
        this.handler = mHandler;
        if (params2 != null) {
            if (!params2.containsKey("token")) {
                params2.put("token", NetApplication.getInstance().getToken());
            }
            params2.put("equipId", NetApplication.getInstance().getDeviceUuid());
            params2.put("md5", NetApplication.getInstance().getTokenMD5());
        }
        if (!(url2.startsWith("http:") || url2.startsWith("https:"))) {
            url2 = "http://" + NetApplication.getInstance().getHostIp() + ':' + NetApplication.getInstance().getHostPort() + url2;
        }
    }

    public NetRequestTask(Handler mHandler, String url, Map params, int requestType, boolean isCard) {
        this.url2 = url;
        this.params2 = params;
        this.requestType = requestType;
        this.handler = mHandler;
        if (!(url2.startsWith("http:") || url2.startsWith("https:"))) {
            url2 = "http://" + NetApplication.getInstance().getHostIp() + ':' + NetApplication.getInstance().getHostPort() + url2;
        }
    }

    public NetRequestTask(Handler mHandler, String url, Map extras, Map params, int requestType) {
        this.url2 = url;
        this.params2 = params;
        this.requestType = requestType;
        this.handler = mHandler;
        this.extras = extras;
    }

    @Override
    public void run() {
        HttpTask task = null;
        if (requestType == 7) {
            // 添加一个文件路径的头
            String filePath = (String) params2.get("file");

            if (this.extras == null) {
                this.extras = new HashMap();
            }
            if (!StringUtils2.isEmptyOrNull(filePath)) {
                this.extras.put("file", filePath);
            }
            task = new HeaderMapTask(handler, url2, extras, params2);
        } else if (requestType == 108) {
            task = new MapParamTask(handler, url2, params2);
        } else if (requestType == 102) {
            task = new JsonMapTask(handler, url2, params2);
        } else if (requestType == 106) {
            task = new TimedJsonTask(handler, url2, jsonBody, timeout);
        } else if (requestType == 104) {
            task = new PlainHttpTask(handler, url2);
        } else if (requestType == 105) {
            // -- Json模式
            task = new JsonBodyTask(handler, url2, jsonBody);
        } else if (requestType == 107) {
            task = new HttpGetTask(handler, url2);
        } else {
            throw new RuntimeException("没有mWhat的值不可取, mWhat=" + requestType);
        }
        new Thread(task).start();
    }

}
