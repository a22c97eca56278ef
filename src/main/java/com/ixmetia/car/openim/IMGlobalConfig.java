/*
 * Supplies the IM SDK's global switches through a lazily created singleton. Auto-login, compressed
 * contact avatars, typing status and conversation drafts are on; tribe @-related features, the
 * blacklist and read status are off.
 */
package com.ixmetia.car.openim;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

public class IMGlobalConfig extends YWSDKGlobalConfig {

    public static volatile IMGlobalConfig mInstance = null;

    /**
     * Double-checked locking on the volatile mInstance means concurrent first calls still
     * construct only one instance, created with a null pointcut.
     */
    public static IMGlobalConfig getInstance() {
        if (mInstance == null) {
            synchronized (IMGlobalConfig.class) {
                if (mInstance == null) {
                    mInstance = new IMGlobalConfig(null);
                }
            }
        }
        return mInstance;
    }

    private IMGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }

    @Override
    public boolean enableAutoLogin() {
        return true;
    }

    @Override
    public boolean enableBlackList() {
        return false;
    }

    @Override
    public boolean enableCompressContactHead() {
        return true;
    }

    @Override
    public long getReadyProfileReUpdateTimeGap() {
        // 24 * 3600L evaluates to 86400; the L suffix makes the product a long.
        return 24 * 3600L;
    }

    @Override
    public boolean enableInputStatus() {
        return true;
    }

    @Override
    public boolean enableMsgReadStatus() {
        return false;
    }

    @Override
    public boolean enableConversationDraft() {
        return true;
    }
}
