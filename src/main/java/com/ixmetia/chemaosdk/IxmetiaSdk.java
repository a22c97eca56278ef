/*
 * Static entry point that keeps one SdkContext and passes it on to set up server URLs, ApiClient
 * and Router. Its getters read from that stored context and throw IllegalStateException until init
 * has run. report sends an error log through ApiClient, tagged with the values of getVersion and
 * getAppKey.
 */
package com.ixmetia.chemaosdk;

import com.ixmetia.chemaosdk.fapi.ApiClient;
import com.ixmetia.chemaosdk.fapi.ErrorLogRequest;
import com.ixmetia.chemaosdk.fapi.SdkContext;
import com.ixmetia.chemaosdk.fapi.ServerUrls;
import com.ixmetia.chemaosdk.router.Router;

public class IxmetiaSdk {

    private static SdkContext config;

    private IxmetiaSdk() {
    }

    /**
     * The context is stored first so the getters work; the server environment is chosen from the
     * channel id before ApiClient and Router are set up.
     */
    public static void init(SdkContext config) {
        IxmetiaSdk.config = config;
        ServerUrls.setEnvironment(config.getChannelId());
        ApiClient.init(config);
        Router.init(config);
    }

    public static boolean isEnabled() {
        checkInitialized();
        return config.needsLogin();
    }

    public static String getChannel() {
        checkInitialized();
        return config.getChannelId();
    }

    public static String getVersion() {
        checkInitialized();
        return config.getProductName();
    }

    public static String getAppKey() {
        checkInitialized();
        return config.getProductVersion();
    }

    /**
     * Every getter calls this guard, and report reaches it through getVersion, so reporting before
     * init throws before any request is built.
     */
    private static void checkInitialized() {
        if (config == null) {
            throw new IllegalStateException("IxmetiaSdk remains init, have you called IxmetiaSdk.init() ?");
        }
    }

    public static void report(String errorLog, String userId) {
        ApiClient.execute(new ErrorLogRequest(errorLog, userId, getVersion(), getAppKey()), null);
    }

}
