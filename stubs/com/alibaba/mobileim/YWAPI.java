// Stand-in for the OpenIM SDK kit factory: one YWIMKit per IM account (user id + app key), all talking to the
// in-process LocalImServer.
package com.alibaba.mobileim;

import java.util.HashMap;
import java.util.Map;

public final class YWAPI {

    private static final Map<String, YWIMKit> kits = new HashMap<String, YWIMKit>();

    private YWAPI() {
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        if (userId == null || userId.length() == 0) {
            return null;
        }
        String key = appKey + ":" + userId;
        YWIMKit kit = kits.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            kits.put(key, kit);
        }
        return kit;
    }

    /** Stand-in internal: the kit made earlier for this account, or null. */
    public static synchronized YWIMKit findIMKit(String userId, String appKey) {
        return kits.get(appKey + ":" + userId);
    }
}
