/*
 * Base for callbacks whose server reply carries data to parse. onSuccess expects a CascRspSiteApp
 * whose data is JSON with code and message, and on code 0 it passes the whole JSON string to the
 * subclass's onRawData; the subclasses here forward that to parseBody. A non-zero code reaches the
 * delegate's onError with the server message, and a bad or missing reply becomes onError(0, "").
 * Progress and errors pass straight through.
 */
package com.alibaba.mobileim.callback;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mimsc通用回调，请求成功后由子类解析返回数据
 */
public abstract class JsonResultCallback implements IWxCallback {

    /**
     * Package-private so subclasses in this package can report parsed results. It may be null, so
     * every use is checked.
     */
    IWxCallback delegate;

    public JsonResultCallback(IWxCallback cb){
        delegate = cb;
    }

    @Override
    public void onError(int errCode, String description) {
        if(delegate != null){
            delegate.onError(errCode, description);
        }
    }

    @Override
    public void onProgress(int progress) {
        if(delegate != null) {
            delegate.onProgress(progress);
        }
    }

    @Override
    public void onSuccess(Object... objects) {
        if (objects != null  && objects[0] instanceof CascRspSiteApp) {
            CascRspSiteApp response = (CascRspSiteApp) objects[0];
            try {
                JSONObject object = JSONObjectInstrumentation.init(response.getRspData());
                // A reply without a code key ends here with no callback at all.
                if(object.has("code")) {
                    int errCode = object.getInt("code");
                    String errDesc = object.getString("message");
                    if (errCode == 0) {
                        onRawData(response.getRspData());
                    } else {
                        //回调不为空时，返回错误
                        if (delegate != null) {
                            delegate.onError(errCode, errDesc);
                        }
                    }
                }
            } catch (JSONException e) {
                //服务器返回格式错误时，反馈给客户端的错误码为0
                if(delegate != null) {
                    delegate.onError(0, "");
                }
            }
        } else {
            //服务器返回格式错误时，反馈给客户端的错误码为0
            if(delegate != null) {
                delegate.onError(0, "");
            }
        }
    }

    /**
     * 返回响应成功数据
     * @param jsonData 服务器返回的完整 json string
     */
    public abstract void onRawData(String jsonData);

    public abstract void parseBody(String json);

}
