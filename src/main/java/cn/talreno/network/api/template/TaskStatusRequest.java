package cn.talreno.network.api.template;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.api.ResponseHandler;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of a sign task.
 */
public class TaskStatusRequest extends ResponseHandler {

    public TaskStatusRequest(String taskId, TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetOptlog;
        Map params = new HashMap();
        params.put("taskId", taskId);
        request = new NetRequestTask(this, url, params, 102);
        postDelayed(request, 100);
    }
}
