// Stand-in for the OpenIM SDK message. Sub type 0 = text, 66 = custom (the app's car card). A local message is kept
// for the sender only and never delivered.
package com.alibaba.mobileim.conversation;

import java.util.concurrent.atomic.AtomicLong;

public class YWMessage {

    public static final int SUB_TYPE_TEXT = 0;
    public static final int SUB_TYPE_CUSTOM = 66;

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private final long msgId = ids.incrementAndGet();
    private final int subType;
    private final YWMessageBody body;
    private String conversationId;
    private String authorUserId;
    private String authorAppKey;
    private long time;
    private boolean isLocal;

    YWMessage(int subType, YWMessageBody body) {
        this.subType = subType;
        this.body = body;
    }

    /** Stand-in internal: the copy put in the receiver's conversation. */
    YWMessage copyFor(String receiverConversationId) {
        YWMessage copy = new YWMessage(subType, body);
        copy.conversationId = receiverConversationId;
        copy.authorUserId = authorUserId;
        copy.authorAppKey = authorAppKey;
        copy.time = time;
        return copy;
    }

    void stamp(String conversationId, String authorUserId, String authorAppKey, long time) {
        this.conversationId = conversationId;
        this.authorUserId = authorUserId;
        this.authorAppKey = authorAppKey;
        this.time = time;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getSubType() {
        return subType;
    }

    public YWMessageBody getMessageBody() {
        return body;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getAuthorAppKey() {
        return authorAppKey;
    }

    public long getTime() {
        return time;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
