package com.ixmetia.chemaosdk.fapi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 接口请求基类：pkg_name 和 cls_name 选定服务端的调用，params 是调用参数。
 */
public abstract class BaseRequest {

    protected Map<String, Object> params = new HashMap<String, Object>();

    public abstract String getPkgName();

    public abstract String getClsName();

    /**
     * 结果在 result 下的键名；null 表示整个 result。
     */
    public String getPath() {
        return null;
    }

    /**
     * 异步发送，callback 可以为 null。
     */
    public void send(FapiCallback callback) {
        ApiClient.execute(this, callback);
    }

    /**
     * 同步发送，在调用线程等待返回；调用方负责关闭 body。
     */
    public Response execute() throws IOException {
        return ApiClient.newCall(this).execute();
    }
}
