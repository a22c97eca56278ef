/*
 * Registers an account through a nested JSON body rather than a flat map. The constructor builds
 * an account object holding email, mobile and a person with name and idNo. It wraps that object
 * with the session token, device id and token MD5 from NetApplication, and sends it to
 * urlTechAddAccount with code 106.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;
import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.StringUtils2;

import org.json.JSONObject;

public class AddTechAccountTask extends ResponseHandler {

    public static final String ACCOUNT_ID = "accountId";

    public AddTechAccountTask(String name,
                              String idno, String mobile,String email,
                        TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlTechAddAccount;

        JSONObject param = new JSONObject();
        JSONObject account = new JSONObject();
        try {
            account.put("email", StringUtils2.removeWhitespace(email));
            account.put("mobile", mobile);
            JSONObject person = new JSONObject();
            person.put("name",name);
            person.put("idNo",idno);
            account.put("person",person);
            param.put("account", account);
            param.put("token", NetApplication.getInstance().getToken());
            param.put("equipId", NetApplication.getInstance().getDeviceUuid());
            param.put("md5",NetApplication.getInstance().getTokenMD5());
        } catch (Exception e) {
            AppLogger.logError(logTag, e.toString());
        }

        // This constructor takes the code before the body and accepts the JSONObject instead of a
        // parameter map.
        request = new NetRequestTask(this, requestUrl,
                106,param);
        postDelayed(request, 100);
    }

}
