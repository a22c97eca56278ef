// Stand-in for the OpenIM SDK conversation body (what the conversation is with).
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}
