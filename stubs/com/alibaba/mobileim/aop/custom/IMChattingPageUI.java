// Stand-in for the OpenIM SDK advice of the chat screen's look. Resource ids of 0 mean "stand-in default"; a message
// background of -1 means no bubble.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public class IMChattingPageUI extends BaseAdvice {

    public IMChattingPageUI(Pointcut pointcut) {
        super(pointcut);
    }

    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isSelf) {
        return 0;
    }

    /** Color resource for text (itemType 1) or links (itemType 2) of own/other messages; 0 = default. */
    public int getCustomTextColor(YWConversation conversation, boolean isSelf, int itemType) {
        return 0;
    }

    public int getDefaultHeadImageResId() {
        return 0;
    }

    public int getChattingBackgroundResId() {
        return 0;
    }

    public void onDestroy(Fragment fragment, YWConversation conversation) {
    }

    /** The title bar, or null for the default one. */
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater,
            YWConversation conversation) {
        return null;
    }

    public boolean isNeedRoundRectHead() {
        return false;
    }

    public boolean needRoundChattingImage() {
        return false;
    }

    public List<YWInputViewPlugin> adjustCustomInputViewPlugins(Fragment fragment, YWConversation conversation,
            List<YWInputViewPlugin> plugins) {
        return plugins;
    }
}
