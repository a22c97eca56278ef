package com.ixmetia.chemaosdk.fapi;

import com.ixmetia.car.utils.UrlConfig;

/**
 * 接口地址。地址都由 UrlConfig.getServer() 得出。
 */
public class ServerUrls {

    private static String environment;

    private ServerUrls() {
    }

    /**
     * 记下渠道号所选的环境；所有环境都使用 UrlConfig.getServer() 给出的服务器。
     */
    public static void setEnvironment(String channelId) {
        environment = channelId;
    }

    /**
     * pkg/cls 接口地址
     */
    public static String getApiUrl() {
        return UrlConfig.getServer() + "/api";
    }
}
