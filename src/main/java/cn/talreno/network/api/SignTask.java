/*
 * Places a seal on a document page at a given position via urlSign; the two overloads build the
 * same map, and the longer one adds an email.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class SignTask extends ResponseHandler {

    /**
     * Example: new SignTask(5, pwd, "s1", 2, 10f, 20f, l) sends docId 5, sealId s1, posPage 2,
     * posX 10.0, posY 20.0 and signPwd pwd.
     */
    public SignTask(int docid, String password,
                    String sealId,int page,float x,float y,
                    TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlSign;
        Map<String, Object> param = new HashMap<>();
        param.put("docId",docid);
        param.put("sealId",sealId);
        // posType is fixed at 0 and signType at 1 in both overloads.
        param.put("posType",0);
        param.put("signType",1);
        param.put("posPage",page);
        param.put("posX",x);
        param.put("posY",y);
        param.put("signPwd",password);
        request = new NetRequestTask(this, requestUrl,
                param, 102);
        postDelayed(request, 100);
    }

    /**
     * Chosen when eight arguments are given; the second argument is sent as email, and everything
     * else matches the shorter overload.
     */
    public SignTask(int docid, String email, String password,
                    String sealId,int page,float x,float y,
                    TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlSign;
        Map<String, Object> param = new HashMap<>();
        param.put("docId",docid);
        param.put("email",email);
        param.put("sealId",sealId);
        param.put("posType",0);
        param.put("signType",1);
        param.put("posPage",page);
        param.put("posX",x);
        param.put("posY",y);
        param.put("signPwd",password);
        request = new NetRequestTask(this, requestUrl,
                param, 102);
        postDelayed(request, 100);
    }

}
