// Stand-in for the OpenIM SDK advice of conversation list actions (defaults: nothing handled, default names/heads).
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;

public class IMConversationListOperation extends BaseAdvice {

    public IMConversationListOperation(Pointcut pointcut) {
        super(pointcut);
    }

    public void onConversationItemClick(Fragment fragment, YWConversation conversation) {
    }

    public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public ArrayList<String> getLongClickMenuList(Fragment fragment, YWConversation conversation) {
        return new ArrayList<String>();
    }

    public void onConversationItemLongClick(Fragment fragment, YWConversation conversation, String menuName) {
    }

    public String getConversationName(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public String getConversationHeadPath(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }
}
