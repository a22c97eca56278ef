package com.ixmetia.chemaosdk.fapi;

/**
 * 上报错误日志
 */
public class ErrorLogRequest extends BaseRequest {

    public ErrorLogRequest(String errorLog, String userId, String productName, String productVersion) {
        params.put("message", errorLog);
        params.put("uid", userId);
        params.put("app_name", productName);
        params.put("app_version", productVersion);
    }

    @Override
    public String getPkgName() {
        return "app_client";
    }

    @Override
    public String getClsName() {
        return "APP_ERROR_LOG";
    }
}
