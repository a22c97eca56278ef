// Stand-in for the OpenIM SDK advice of chat screen actions (name as the SDK spells it). The defaults leave each
// action to the stand-in chat screen.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageOperateion extends BaseAdvice {

    public IMChattingPageOperateion(Pointcut pointcut) {
        super(pointcut);
    }

    /** True when the advice handled the click on a link in a message. */
    public boolean onUrlClick(Fragment fragment, YWMessage message, String url, YWConversation conversation) {
        return false;
    }

    /** True when the advice handled the click on a message. */
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public void onCustomMessageClick(Fragment fragment, YWMessage message) {
    }

    /** The view of a custom message, or null for the default (its summary as text). */
    public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage message, YWConversation conversation) {
        return null;
    }
}
