/*
 * Fetches one page of templates of a given type. startIndex, pageSize and the enum's value() go
 * into a map that NetRequestTask sends as type code 102 with the session fields. The reply goes to
 * the listener.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.Template.EnumTemplateType;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 按类型分页获取模板数据
 *
 */
public class TemplatePageRequest extends ResponseHandler {

    public TemplatePageRequest(int startIndex, int pageSize, EnumTemplateType type,
                               TSealNetworkListener listener) {

        super(listener);

        String url = NetApplication.getInstance().getAllUrlInfo().urlGetTemplatePage;

        Map params = new HashMap();
        params.put("startIndex", startIndex);
        params.put("pageSize", pageSize);
        // type must not be null, since value() is read while the map is being built.
        params.put("type", type.value());

        request = new NetRequestTask(this, url, params,
                102);

        postDelayed(request, 100);

    }
}
