package com.ixmetia.chemaosdk.router;

import com.ixmetia.chemaosdk.fapi.SdkContext;

/**
 * SDK 页面路由，IxmetiaSdk.init 时记下接入方配置。
 */
public class Router {

    private static SdkContext config;

    private Router() {
    }

    public static void init(SdkContext sdkContext) {
        config = sdkContext;
    }
}
