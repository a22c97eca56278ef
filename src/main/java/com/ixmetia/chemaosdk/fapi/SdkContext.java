package com.ixmetia.chemaosdk.fapi;

/**
 * 接入 SDK 的应用提供的配置，传给 IxmetiaSdk.init。
 */
public interface SdkContext {

    String getChannelId();

    boolean needsLogin();

    String getProductName();

    String getProductVersion();
}
