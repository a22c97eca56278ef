/*
 * Fetches one page of documents of a given type. Both constructors send the same fields (type,
 * pageSize, startIndex) through a NetRequestTask posted to this handler after 100 ms. The session
 * fields are added by the task, and the result goes to the listener.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 说明：按类型获取文档列表
 *
 */
public class DocTypeListRequest extends ResponseHandler {
    private String logTag = getClass().getSimpleName();

    public DocTypeListRequest(int status, int pageIndex, int pageSize,
                              TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetTypeDocList;

        Map params = new HashMap();
        // The status argument is sent under the key "type". These values are boxed Integers, not
        // strings, unlike the requests that call String.valueOf.
        params.put("type", status);
        params.put("pageSize", pageSize);
        // pageIndex is passed through unchanged under the key "startIndex".
        params.put("startIndex", pageIndex);

        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }

    /**
     * Builds exactly the same request as the constructor above. Only status, pageIndex and
     * pageSize reach the server.
     */
    public DocTypeListRequest(String m, String v, int status, int pageIndex, int pageSize,
                              TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetTypeDocList;

        Map params = new HashMap();
        params.put("type", status);
        params.put("pageSize", pageSize);
        params.put("startIndex", pageIndex);

        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
