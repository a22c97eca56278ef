/*
 * Builds the recommended-car body for RECOMMEND_CAR in the preference_set package. It uses the
 * same six keys as HomeRecommendRequest, with tag_id sent as tagid and chexi as chexi_str.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PerferCarRequest extends BaseRequest {

    /**
     * @param uid     用户id
     * @param tag_id  车辆标签
     * @param chexi   车系
     * @param price   已看车范围
     * @param section 表头按钮价格区间
     */
    public PerferCarRequest(String uid, String tag_id, String chexi, String price,
                            String section, String gearbox_type) {
        jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", uid);
            jsonObject.put("tagid", tag_id);
            jsonObject.put("chexi_str", chexi);
            jsonObject.put("price", price);
            jsonObject.put("section", section);
            // The insertion order differs from HomeRecommendRequest, which has no effect because
            // the members of a JSON object are unordered.
            jsonObject.put("gearbox_type", gearbox_type); //变速箱类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPkgName() {
        return "app_client.ixmetia.preference_set";
    }

    @Override
    public String getClsName() {
        return "RECOMMEND_CAR";
    }

}
