/*
 * Asks the server to generate a temporary seal from template settings, posting the parameters to
 * urlAutoCreateTempSeal with code 102 after 100 ms.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

public class AutoCreateTempSealTask extends ResponseHandler {

    public static final String IMG1 = "img1";
    public static final String SEAL_ID = "sealId";

    public AutoCreateTempSealTask(String color,
                                  String email,
                                  int isSave, String name,
                                  String rune, int seal_shape, int seal_size,
                         TSealNetworkListener listener) {
        super(listener);
        String requestUrl = NetApplication.getInstance().getAllUrlInfo().urlAutoCreateTempSeal;
        Map<String, Object> param = new HashMap<>();

        // Arguments go out under other keys: color as email, email as templateName, name as
        // typeName, seal_shape as color and seal_size as isDefault. isSave and rune keep their
        // names, and the ints stay boxed.
        param.put("email",color);
        param.put("templateName",email);
        param.put("isSave",isSave);
        param.put("typeName",name);
        param.put("rune", rune);
        param.put("color",seal_shape);
        param.put("isDefault",seal_size);

        request = new NetRequestTask(this, requestUrl,
                param, 102);
        postDelayed(request, 100);
    }

}
