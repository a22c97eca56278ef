/*
 * Resets a password with a verification code: the constructor sends mobile, email, code, the new
 * password, pwdType and type to urlUpdatePasswd with code 102.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordTask extends ResponseHandler {

    private String tag = getClass().getSimpleName();

    public ResetPasswordTask(String mobile,String code,String email,String type,String pwd,
                                    int pwdType,TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlUpdatePasswd;
        Map<String, Object> param = new HashMap<>();
        // Every argument is put, null or not. pwdType stays an Integer, while type is already a
        // string.
        param.put("mobile",mobile);
        param.put("email",email);
        param.put("newPwd",pwd);
        param.put("code",code);
        param.put("pwdType",pwdType);
        param.put("type",type);
        request = new NetRequestTask(this, requestUrl,
                param, 102);
        postDelayed(request, 100);
    }

}
