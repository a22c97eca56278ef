// Stand-in for the OpenIM SDK message sender of a conversation (YWConversation.getMessageSender()).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWMessageSender {

    /** Sends (or, for a local message, only stores) the message; the callback may be null. */
    void sendMessage(YWMessage message, long timeout, IWxCallback callback);
}
