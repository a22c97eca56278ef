// Stand-in for the OpenIM SDK conversation service of one account (YWIMKit.getConversationService()).
package com.alibaba.mobileim.conversation;

import java.util.List;

public interface IYWConversationService {

    /** The P2P conversation with that user, or null when there is none yet. */
    YWConversation getConversationByUserId(String userId, String appKey);

    YWConversation getConversationByConversationId(String conversationId);

    YWConversationCreater getConversationCreater();

    int getAllUnreadCount();

    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    /** Stand-in internal: the account's conversations, latest activity first (for the conversation list screen). */
    List<YWConversation> getConversationList();
}
