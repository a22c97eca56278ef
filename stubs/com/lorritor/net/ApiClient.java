// Stand-in for the lorritor (Youdun) SDK network client and its service, which can't be had. Uploads are kept in
// memory under a name the service gives them (a signed request with a non-empty image). ID-card OCR and the
// authentication are services that are not rebuilt: they answer that the service is unavailable (ret_code 999999).
package com.lorritor.net;

import com.lorritor.module.BaseResponse;
import com.lorritor.ui.SuperActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ApiClient {
    INSTANCE;

    private final Map<String, byte[]> files = new LinkedHashMap<>();

    public synchronized BaseResponse sendFile(byte[] image, Map<String, String> params) {
        if (image == null || image.length == 0 || params.get("sign") == null) {
            return reply("999999", "图片上传失败", null);
        }
        String name = "idcard_" + (files.size() + 1) + ".jpg";
        files.put(name, image);
        return reply("000000", "上传成功", name);
    }

    public BaseResponse ocrIdCardFront(SuperActivity activity, String requestJson) {
        return unavailable("身份证识别服务不可用");
    }

    public BaseResponse ocrIdCardBack(SuperActivity activity, String requestJson) {
        return unavailable("身份证识别服务不可用");
    }

    public BaseResponse ocrIdCardSingleSide(SuperActivity activity, String requestJson) {
        return unavailable("身份证识别服务不可用");
    }

    public BaseResponse submitSimpleAuth(SuperActivity activity, String requestJson) {
        return unavailable("实名认证服务不可用");
    }

    public synchronized byte[] getFile(String name) {
        return files.get(name);
    }

    public BaseResponse unavailable(String msg) {
        return reply("999999", msg, null);
    }

    private static BaseResponse reply(String code, String msg, String filename) {
        JSONObject object = new JSONObject();
        try {
            object.put("ret_code", code);
            object.put("ret_msg", msg);
            if (filename != null) {
                object.put("filename", filename);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new BaseResponse(object.toString());
    }
}
