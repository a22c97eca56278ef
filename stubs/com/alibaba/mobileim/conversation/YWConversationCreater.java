// Stand-in for the OpenIM SDK conversation creator (IYWConversationService.getConversationCreater(), name as the SDK
// spells it).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public interface YWConversationCreater {

    /** The P2P conversation with this contact, made when it does not exist yet. */
    YWConversation createConversationIfNotExist(IYWContact contact);
}
