// Stand-in for the lorritor (Youdun) SDK network client and its service, which can't be had. Uploads are kept in
// memory under a name the service gives them (a signed request with a non-empty image). The front OCR opens an
// authentication order for an uploaded card image (a new session token and order id); the back OCR, the confirmed
// identity (name and an ID number whose check digit is right) and the authentication submit belong to that order
// and need its token. No text is read off the card: the name and number are the ones the user confirms, and the
// submit answers them (result_auth T) once the order has its card images and its identity.
package com.lorritor.net;

import android.graphics.BitmapFactory;

import com.ixmetia.car.utils.detect.FaceApiConfig;
import com.lorritor.module.BaseResponse;
import com.lorritor.ui.SuperActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public enum ApiClient {
    INSTANCE;

    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Authentication orders by oid_authorder: token, card image names, id_name and id_no once confirmed. */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();

    public synchronized BaseResponse sendFile(byte[] image, Map<String, String> params) {
        if (image == null || image.length == 0 || params.get("sign") == null) {
            return reply("999999", "图片上传失败", null);
        }
        String name = "idcard_" + (files.size() + 1) + ".jpg";
        files.put(name, image);
        return reply("000000", "上传成功", name);
    }

    public synchronized BaseResponse ocrIdCardFront(SuperActivity activity, String requestJson) {
        JSONObject request = parse(requestJson);
        if (!isImage(request.optString("front_card")) || !isImage(request.optString("photo_get"))) {
            return unavailable("身份证正面图片无效");
        }
        JSONObject order = new JSONObject();
        put(order, "oid_authorder", "AO" + (orders.size() + 1));
        put(order, "token", UUID.randomUUID().toString().replace("-", ""));
        put(order, "front_card", request.optString("front_card"));
        put(order, "photo_get", request.optString("photo_get"));
        orders.put(order.optString("oid_authorder"), order);
        return success("识别成功", order, "token", "oid_authorder");
    }

    public synchronized BaseResponse ocrIdCardBack(SuperActivity activity, String requestJson) {
        JSONObject request = parse(requestJson);
        JSONObject order = order(request);
        if (order == null) {
            return unavailable("认证订单无效，请重新拍摄身份证正面");
        }
        if (!isImage(request.optString("back_card"))) {
            return unavailable("身份证反面图片无效");
        }
        put(order, "back_card", request.optString("back_card"));
        put(order, "url_backcard", request.optString("back_card"));
        return success("识别成功", order, "url_backcard");
    }

    public BaseResponse ocrIdCardSingleSide(SuperActivity activity, String requestJson) {
        return unavailable("身份证识别服务不可用");
    }

    /** The identity the user confirmed on the SDK's confirm step (id_name, id_no), kept with the order. */
    public synchronized BaseResponse confirmIdentity(SuperActivity activity, String requestJson) {
        JSONObject request = parse(requestJson);
        JSONObject order = order(request);
        String name = request.optString("id_name").trim();
        String number = request.optString("id_no").trim().toUpperCase();
        if (order == null) {
            return unavailable("认证订单无效，请重新拍摄身份证正面");
        }
        if (name.isEmpty()) {
            return unavailable("请填写姓名");
        }
        if (!FaceApiConfig.isIdCardValid(number)) {
            return unavailable("身份证号码有误，请核对");
        }
        put(order, "id_name", name);
        put(order, "id_no", number);
        return reply("000000", "确认成功", null);
    }

    public synchronized BaseResponse submitSimpleAuth(SuperActivity activity, String requestJson) {
        JSONObject request = parse(requestJson);
        JSONObject order = order(request);
        if (order == null) {
            return unavailable("认证订单无效，请重新认证");
        }
        for (String image : new String[] {"front_card", "back_card", "photo_get"}) {
            if (!order.optString(image).equals(request.optString(image)) || request.optString(image).isEmpty()) {
                return unavailable("身份证图片不全，请重新拍摄");
            }
        }
        if (!order.has("id_no")) {
            return unavailable("请先确认身份信息");
        }
        put(order, "result_auth", "T");
        return success("认证成功", order, "result_auth", "id_name", "id_no", "oid_authorder");
    }

    public synchronized byte[] getFile(String name) {
        return files.get(name);
    }

    public BaseResponse unavailable(String msg) {
        return reply("999999", msg, null);
    }

    /** The order the request names (oid_authorder), when the request carries its token. */
    private JSONObject order(JSONObject request) {
        JSONObject order = orders.get(request.optString("oid_authorder"));
        return order != null && order.optString("token").equals(request.optString("token")) ? order : null;
    }

    private boolean isImage(String name) {
        byte[] image = files.get(name);
        return image != null && BitmapFactory.decodeByteArray(image, 0, image.length) != null;
    }

    /** A success reply with these fields of the order. */
    private static BaseResponse success(String msg, JSONObject order, String... names) {
        JSONObject object = parse(reply("000000", msg, null).toJson());
        for (String name : names) {
            put(object, name, order.optString(name));
        }
        return new BaseResponse(object.toString());
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void put(JSONObject object, String name, String value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BaseResponse reply(String code, String msg, String filename) {
        JSONObject object = new JSONObject();
        put(object, "ret_code", code);
        put(object, "ret_msg", msg);
        if (filename != null) {
            put(object, "filename", filename);
        }
        return new BaseResponse(object.toString());
    }
}
