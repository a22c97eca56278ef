// Stand-in for the OpenIM SDK pointcut interface of conversation list items (heads, names, clicks, long-click menu).
package com.alibaba.mobileim.aop.pointcuts.conversation;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;

public interface CustomConversationAdvice {

    String getConversationHeadPath(Fragment fragment, YWConversation conversation);

    int getConversationDefaultHead(Fragment fragment, YWConversation conversation);

    String getConversationName(Fragment fragment, YWConversation conversation);

    void onConversationItemClick(Fragment fragment, YWConversation conversation);

    ArrayList<String> getLongClickMenuList(Fragment fragment, YWConversation conversation);

    void onConversationItemLongClick(Fragment fragment, YWConversation conversation, String menuName);

    boolean onItemClick(Fragment fragment, YWConversation conversation);

    boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation);
}
