/*
 * Creates a personal account from a name, ID number, phone and email. The request is sent as a
 * nested JSON body, {account:{email, mobile, person:{name, idNo}}, token, equipId, md5}, rather
 * than as a form map. The JSON constructor of NetRequestTask does not fill in session fields, so
 * the body carries them itself.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.StringUtils2;

import org.json.JSONObject;

/**
 * <p/>
 * 创建个人账户：姓名、证件号、手机、邮箱
 */
public class CreateAccountRequest extends ResponseHandler {

    private String logTag = getClass().getSimpleName();

    public CreateAccountRequest(String name, String identity, String phone, String mail,
                                TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlCreateAccount;
        JSONObject jsonMain = new JSONObject();
        JSONObject jsonAccount = new JSONObject();

        try {
            jsonAccount.put("email", StringUtils2.removeWhitespace(mail));
            jsonAccount.put("mobile", phone);

            //添加person属性，key："person"
            JSONObject jsonPerson = new JSONObject();
            jsonPerson.put("name", name);
            jsonPerson.put("idNo", identity);
            jsonAccount.put("person", jsonPerson);

            jsonMain.put("account", jsonAccount);
            jsonMain.put("token", NetApplication.getInstance().getToken());
            jsonMain.put("equipId", NetApplication.getInstance().getDeviceUuid());
            jsonMain.put("md5", NetApplication.getInstance().getTokenMD5());
        } catch (Exception e) {
            // A JSONException here is only logged. Whatever part of jsonMain was built before the
            // failure is still sent below.
            AppLogger.logError(logTag, e.toString());
        }


        // Type code 106 routes the body to TimedJsonTask with NetRequestTask's default timeout of
        // 60 * 1000 = 60000 ms.
        request = new NetRequestTask(this, url, 106, jsonMain);
        postDelayed(request, 100);
    }
}
