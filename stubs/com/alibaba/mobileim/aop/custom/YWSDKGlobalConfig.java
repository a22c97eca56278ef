// Stand-in for the OpenIM SDK advice of global switches. The stand-in IM has none of these features, so the values
// are only kept for the app to read.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig extends BaseAdvice {

    public YWSDKGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }

    public boolean enableAutoLogin() {
        return false;
    }

    public boolean enableBlackList() {
        return false;
    }

    public boolean enableCompressContactHead() {
        return false;
    }

    public boolean enableInputStatus() {
        return false;
    }

    public boolean enableMsgReadStatus() {
        return false;
    }

    public boolean enableConversationDraft() {
        return false;
    }

    /** Seconds before a contact profile is fetched again. */
    public long getReadyProfileReUpdateTimeGap() {
        return 0;
    }
}
