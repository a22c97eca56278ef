/*
 * Builds a recommendation body from six strings and names INDEX_MODEL_RECOMMEND_CAR in the index
 * package. It sends the same keys as PerferCarRequest, which differs only in its package and
 * operation name.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRecommendRequest extends BaseRequest {

    /**
     * @param uid     用户id
     * @param tag_id  车辆标签
     * @param chexi   车系
     * @param price   已看车范围
     * @param section 表头按钮价格区间
     */
    public HomeRecommendRequest(String uid, String tag_id, String chexi,
                                String price, String section, String gearboxType) {
        jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", uid);
            jsonObject.put("section", section);
            // tag_id is sent as tagid and chexi as chexi_str, while the other four parameters keep
            // their own names as keys.
            jsonObject.put("tagid", tag_id);
            jsonObject.put("chexi_str", chexi);
            jsonObject.put("price", price);
            jsonObject.put("gearbox_type", gearboxType); // 变速箱类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPkgName() {
        return "app_client.ixmetia.index";
    }

    @Override
    public String getClsName() {
        return "INDEX_MODEL_RECOMMEND_CAR";
    }

}
