/*
 * Asks the server to generate and save a PDF from template data. The template id, data string and
 * the enum's value() go into a map sent through a delayed NetRequestTask, and the listener
 * receives the response.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.enums.Template.EnumSaveTemplatePdfType;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 保存模板数据生成的pdf
 *
 */
public class SaveTemplatePdfRequest extends ResponseHandler {

    private String logTag = getClass().getSimpleName();

    public SaveTemplatePdfRequest(int templateId, String data, EnumSaveTemplatePdfType type,
            TSealNetworkListener listener) {
        super(listener);

        String url = NetApplication.getInstance().getAllUrlInfo().urlSaveTemplatePdf;

        Map params = new HashMap();
        params.put("templateId", templateId);
        params.put("data", data);
        // type must not be null, because value() is called on it while the request is being built.
        params.put("type", type.value());

        // Type code 102 means JsonMapTask; token, equipId and md5 are added to the map first.
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
