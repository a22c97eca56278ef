/*
 * Requests the model groups for one brand and reads the result under factory. FactoryDTO holds a
 * factory id, a name and a list of ModelDTO entries.
 */
package com.ixmetia.car.http;

import com.ixmetia.car.http.base.BaseRequest;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelRequest extends BaseRequest {

    public ModelRequest(String barndId) {
        // The result is read under the key factory instead of the inherited jsonResultKey.
        jsonResultKey = "factory";
        jsonObject = new JSONObject();
        try {
            jsonObject.put("brand_id", barndId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 车系数据
     */
    public static class FactoryDTO implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized instances readable after compatible class
         * changes, instead of relying on the computed one.
         */
        private static final long serialVersionUID = -5515090972744823123L;
        public String factory_id;
        public String factory_name;
        /**
         * Declaring it as ArrayList rather than List keeps the field's type Serializable.
         */
        public ArrayList<ModelDTO> model_list;
    }

    public static class ModelDTO implements Serializable {
        private static final long serialVersionUID = -7604279855024656319L;
        public String model_id;
        public String ptype;
        public String name;
        public String alias;
        public String code;
    }

    @Override
    public String getPkgName() {
        return "pub_lib.car_attribute";
    }

    @Override
    public String getClsName() {
        return "CAR_CATEGORY_MODEL_GROUP_LIST";
    }

}
