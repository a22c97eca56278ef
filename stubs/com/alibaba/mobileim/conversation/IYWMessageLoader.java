// Stand-in for the OpenIM SDK message loader of a conversation (YWConversation.getMessageLoader()).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface IYWMessageLoader {

    /** The latest count messages, oldest first; the callback (may be null) gets the same list. */
    List<YWMessage> loadMessage(int count, IWxCallback callback);

    void deleteMessage(YWMessage message);
}
