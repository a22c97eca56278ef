/*
 * Base Runnable for background HTTP calls that report their outcome through an Android Handler. A
 * subclass sets its request data in its constructor and overrides execHttps to make the call and
 * return the response text. run calls execHttps, swallows any exception, and posts a Message whose
 * Bundle holds the text under "result". The message type shows whether any text came back.
 */
package cn.talreno.network.util.AndroidHttps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.talreno.network.NetApplication;
import cn.talreno.network.api.ResponseHandler;

import java.util.Map;

import junit.framework.Assert;

public class HttpTask implements Runnable,ExecHttps {
    protected Handler handler;
    /**
     * tag holds the simple name of the runtime subclass, not of HttpTask.
     */
    protected String url,tag= getClass().getSimpleName();
    protected Map params;

    public HttpTask(Handler handler, String url, Map params){
        this.handler = handler;
        this.params = params;
        if (url.startsWith("http://")||url.startsWith("https://")){
            this.url = url;
        }else{
            // 相对地址不被允许，拼接后立即断言失败
            this.url = "http://"+NetApplication.getInstance().getHostIp()
                    +":"+NetApplication.getInstance().getHostPort()+url;
            Assert.assertTrue(false);
        }
    }

    @Override
    public void run() {
        // Starting from "" means a thrown exception leaves an empty result, which is reported as
        // MSG_CONNECT_FAILED.
        String result = "";
        try {
            result = execHttps();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // With a null handler the request still runs, but its result is dropped.
        if(handler!=null){
            final Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);		//往Bundle中存放数据
            // A null or empty body counts as a failed connection, even when the server answered.
            if (result!=null&&!result.isEmpty()) {
                msg.what = ResponseHandler.MSG_RESULT;
            } else {
                msg.what = ResponseHandler.MSG_CONNECT_FAILED;
            }
            msg.setData(bundle);//mes利用Bundle传递数据
            handler.sendMessage(msg);//用handler发送消息
        }
    }
    @Override
    public String execHttps(){
        // Because run catches Exception, running a plain HttpTask prints this error and posts
        // MSG_CONNECT_FAILED.
        throw new RuntimeException("不能执行基类的execHttps");
    }
}
