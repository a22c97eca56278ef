// Stand-in for the OpenIM SDK conversation: the messages one account exchanged with one contact, kept by the
// in-process LocalImServer, with its unread count.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.standin.LocalImServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWConversation {

    private final String ownerUserId;
    private final String ownerAppKey;
    private final String conversationId;
    private final YWConversationType type;
    private final YWConversationBody body;
    private final List<YWMessage> messages = new ArrayList<YWMessage>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<Runnable>();
    private int unreadCount;
    private long latestTime;

    private final IYWMessageSender sender = new IYWMessageSender() {
        @Override
        public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
            LocalImServer.getInstance().send(YWConversation.this, message, callback);
        }
    };

    private final IYWMessageLoader loader = new IYWMessageLoader() {
        @Override
        public List<YWMessage> loadMessage(int count, IWxCallback callback) {
            List<YWMessage> result;
            synchronized (messages) {
                int from = Math.max(0, messages.size() - Math.max(0, count));
                result = new ArrayList<YWMessage>(messages.subList(from, messages.size()));
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
            return result;
        }

        @Override
        public void deleteMessage(YWMessage message) {
            boolean removed;
            synchronized (messages) {
                removed = messages.remove(message);
            }
            if (removed) {
                fireChanged();
            }
        }
    };

    /** Stand-in internal: made by LocalImServer only. */
    public YWConversation(String ownerUserId, String ownerAppKey, String conversationId, IYWContact contact) {
        this.ownerUserId = ownerUserId;
        this.ownerAppKey = ownerAppKey;
        this.conversationId = conversationId;
        this.type = YWConversationType.P2P;
        this.body = new YWP2PConversationBody(contact);
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public String getConversationId() {
        return conversationId;
    }

    public IYWMessageSender getMessageSender() {
        return sender;
    }

    public IYWMessageLoader getMessageLoader() {
        return loader;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public int getUnreadCount() {
        synchronized (messages) {
            return unreadCount;
        }
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getOwnerAppKey() {
        return ownerAppKey;
    }

    /** The other party of this (P2P) conversation. */
    public IYWContact getContact() {
        return ((YWP2PConversationBody) body).getContact();
    }

    /** Latest message, or null. */
    public YWMessage getLatestMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public long getLatestTime() {
        synchronized (messages) {
            return latestTime;
        }
    }

    /** Stand-in internal: adds a stamped message; unread counts messages from the other party. */
    public void append(YWMessage message, boolean unread) {
        synchronized (messages) {
            messages.add(message);
            latestTime = Math.max(latestTime, message.getTime());
            if (unread) {
                unreadCount++;
            }
        }
        fireChanged();
    }

    /** Stand-in internal: stamps a message being sent from the owner of this conversation. */
    public void stampOutgoing(YWMessage message, long time) {
        message.stamp(conversationId, ownerUserId, ownerAppKey, time);
    }

    /** Stand-in internal: the copy of a sent message for the receiver's conversation. */
    public static YWMessage copyFor(YWMessage message, YWConversation receiverConversation) {
        return message.copyFor(receiverConversation.conversationId);
    }

    /** Returns true when there was something unread. */
    public boolean markRead() {
        synchronized (messages) {
            if (unreadCount == 0) {
                return false;
            }
            unreadCount = 0;
        }
        fireChanged();
        return true;
    }

    /** Stand-in internal: run (on the caller's thread) whenever messages or unread change. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void fireChanged() {
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }
}
