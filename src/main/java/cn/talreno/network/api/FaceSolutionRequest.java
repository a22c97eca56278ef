/*
 * Requests the face-recognition solution from the server. The constructor sends an empty parameter
 * map through a NetRequestTask posted after 100 ms, and the response goes to the listener.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.http.NetRequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 获取人脸识别方案
 *
 */
public class FaceSolutionRequest extends ResponseHandler {

    public static final String TYPE_SOLUTION = "solution";

    /**
     * 获取活体验证需要用到的字段
     * @param listener
     */
    public FaceSolutionRequest(TSealNetworkListener listener) {
        super(listener);
        String url = NetApplication.getInstance().getAllUrlInfo().urlGetFaceSolution;
        // The map starts empty, but NetRequestTask still fills in token, equipId and md5, so the
        // call carries the session fields.
        Map params = new HashMap();
        request = new NetRequestTask(this, url, params,
                102);
        postDelayed(request, 100);
    }
}
