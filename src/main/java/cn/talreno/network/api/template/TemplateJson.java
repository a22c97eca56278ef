package cn.talreno.network.api.template;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields of a template seal, with their defaults, for the caller to fill.
 */
public class TemplateJson {

    public static JSONObject build() {
        JSONObject json = new JSONObject();
        try {
            json.put("templateType", "star");
            json.put("color", "red");
            json.put("hText", "");
            json.put("qText", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
