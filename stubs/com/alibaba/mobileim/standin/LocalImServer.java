// Stand-in for the OpenIM cloud (not rebuilt): an in-process IM server holding accounts, one conversation per pair of
// accounts and their messages, unread counts and listeners. An account is registered by its first login (the app
// server hands out the IM user id and password); later logins must give the same password. Data lives as long as the
// process.
package com.alibaba.mobileim.standin;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.MessageFactory;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.login.LoginErrorCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalImServer {

    /** Error code of a send while the account is not logged in. */
    public static final int NOT_LOGGED_IN = -1;

    private static final LocalImServer INSTANCE = new LocalImServer();

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, IYWContact> profiles = new HashMap<String, IYWContact>();

    private LocalImServer() {
    }

    public static LocalImServer getInstance() {
        return INSTANCE;
    }

    private static String key(String appKey, String userId) {
        return appKey + ":" + userId;
    }

    private static final class Account {
        final String userId;
        final String appKey;
        String password;
        boolean online;
        final Map<String, YWConversation> conversations = new LinkedHashMap<String, YWConversation>();
        final List<IYWConversationUnreadChangeListener> unreadListeners =
                new CopyOnWriteArrayList<IYWConversationUnreadChangeListener>();

        Account(String userId, String appKey) {
            this.userId = userId;
            this.appKey = appKey;
        }
    }

    private Account account(String appKey, String userId) {
        String k = key(appKey, userId);
        Account account = accounts.get(k);
        if (account == null) {
            account = new Account(userId, appKey);
            accounts.put(k, account);
        }
        return account;
    }

    /** Returns LoginErrorCodes.NO_ERROR, USER_NOT_EXIST (no user id) or PASSWORD_ERROR. */
    public synchronized int login(String appKey, String userId, String password) {
        if (userId == null || userId.length() == 0) {
            return LoginErrorCodes.USER_NOT_EXIST;
        }
        Account account = account(appKey, userId);
        if (account.password == null) {
            account.password = password == null ? "" : password;
        } else if (!account.password.equals(password == null ? "" : password)) {
            return LoginErrorCodes.PASSWORD_ERROR;
        }
        account.online = true;
        return LoginErrorCodes.NO_ERROR;
    }

    /** Logs the account out; its conversations and unread count are no longer listed, which its listeners are told. */
    public void logout(String appKey, String userId) {
        synchronized (this) {
            Account account = accounts.get(key(appKey, userId));
            if (account == null) {
                return;
            }
            account.online = false;
        }
        fireUnreadChange(appKey, userId);
    }

    public synchronized boolean isOnline(String appKey, String userId) {
        Account account = accounts.get(key(appKey, userId));
        return account != null && account.online;
    }

    /** Logs the account out as if it had logged in on another device; its kit's listeners get KICKED_OFFLINE. */
    public void kick(String appKey, String userId) {
        synchronized (this) {
            Account account = accounts.get(key(appKey, userId));
            if (account == null || !account.online) {
                return;
            }
            account.online = false;
        }
        YWIMKit kit = YWAPI.findIMKit(userId, appKey);
        if (kit != null) {
            kit.getIMCore().fireDisconnect(LoginErrorCodes.KICKED_OFFLINE,
                    LoginErrorCodes.getErrorMessage(LoginErrorCodes.KICKED_OFFLINE));
        }
    }

    /** Remembers a contact's profile (show name, avatar) for the contact service. */
    public synchronized void putProfile(IYWContact contact) {
        profiles.put(key(contact.getAppKey(), contact.getUserId()), contact);
    }

    public synchronized IYWContact getProfile(String userId, String appKey) {
        return profiles.get(key(appKey, userId));
    }

    public synchronized YWConversation findConversation(String ownerAppKey, String ownerUserId, String peerUserId,
            String peerAppKey) {
        Account owner = accounts.get(key(ownerAppKey, ownerUserId));
        return owner == null ? null : owner.conversations.get(key(peerAppKey, peerUserId));
    }

    public synchronized YWConversation findConversationById(String ownerAppKey, String ownerUserId,
            String conversationId) {
        Account owner = accounts.get(key(ownerAppKey, ownerUserId));
        return owner == null ? null : owner.conversations.get(conversationId);
    }

    /** The owner's conversation with the peer, made when absent. A peer without app key is in the owner's app. */
    public synchronized YWConversation openConversation(String ownerAppKey, String ownerUserId, IYWContact peer) {
        String peerAppKey = peer.getAppKey() != null ? peer.getAppKey() : ownerAppKey;
        String id = key(peerAppKey, peer.getUserId());
        Account owner = account(ownerAppKey, ownerUserId);
        YWConversation conversation = owner.conversations.get(id);
        if (conversation == null) {
            IYWContact contact = peer.getAppKey() != null ? peer
                    : new Contact(peer.getUserId(), peerAppKey, peer.getShowName(), peer.getAvatarPath());
            conversation = new YWConversation(ownerUserId, ownerAppKey, id, contact);
            owner.conversations.put(id, conversation);
            if (peer.getShowName() != null && peer.getShowName().length() > 0) {
                profiles.put(id, contact);
            }
        }
        return conversation;
    }

    /** The owner's conversations, latest activity first; none while the owner is not logged in. */
    public synchronized List<YWConversation> conversations(String ownerAppKey, String ownerUserId) {
        Account owner = accounts.get(key(ownerAppKey, ownerUserId));
        List<YWConversation> list = owner == null || !owner.online ? new ArrayList<YWConversation>()
                : new ArrayList<YWConversation>(owner.conversations.values());
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                long d = b.getLatestTime() - a.getLatestTime();
                return d > 0 ? 1 : d < 0 ? -1 : 0;
            }
        });
        return list;
    }

    public int unreadCount(String ownerAppKey, String ownerUserId) {
        int total = 0;
        for (YWConversation conversation : conversations(ownerAppKey, ownerUserId)) {
            total += conversation.getUnreadCount();
        }
        return total;
    }

    public synchronized void addUnreadListener(String ownerAppKey, String ownerUserId,
            IYWConversationUnreadChangeListener listener) {
        List<IYWConversationUnreadChangeListener> listeners = account(ownerAppKey, ownerUserId).unreadListeners;
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeUnreadListener(String ownerAppKey, String ownerUserId,
            IYWConversationUnreadChangeListener listener) {
        Account owner = accounts.get(key(ownerAppKey, ownerUserId));
        if (owner != null) {
            owner.unreadListeners.remove(listener);
        }
    }

    private void fireUnreadChange(String ownerAppKey, String ownerUserId) {
        List<IYWConversationUnreadChangeListener> listeners;
        synchronized (this) {
            Account owner = accounts.get(key(ownerAppKey, ownerUserId));
            if (owner == null) {
                return;
            }
            listeners = new ArrayList<IYWConversationUnreadChangeListener>(owner.unreadListeners);
        }
        for (IYWConversationUnreadChangeListener listener : listeners) {
            listener.onUnreadChange();
        }
    }

    /** Marks the conversation read (the chat screen is showing it). */
    public void markRead(YWConversation conversation) {
        if (conversation.markRead()) {
            fireUnreadChange(conversation.getOwnerAppKey(), conversation.getOwnerUserId());
        }
    }

    /**
     * Sends a message from the owner of the conversation: it is stored there and, unless local, delivered to the
     * peer's conversation as unread. Needs the owner to be logged in.
     */
    public void send(YWConversation conversation, YWMessage message, IWxCallback callback) {
        if (!isOnline(conversation.getOwnerAppKey(), conversation.getOwnerUserId())) {
            if (callback != null) {
                callback.onError(NOT_LOGGED_IN, "当前帐号未登录");
            }
            return;
        }
        store(conversation, message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** A text message from one account to another, e.g. a seller's reply; the sender need not be logged in. */
    public void deliver(String fromUserId, String fromAppKey, String toUserId, String toAppKey, String text) {
        YWConversation conversation = openConversation(fromAppKey, fromUserId,
                new Contact(toUserId, toAppKey, null, null));
        store(conversation, MessageFactory.createTextMessage(text));
    }

    private void store(YWConversation conversation, YWMessage message) {
        conversation.stampOutgoing(message, System.currentTimeMillis());
        conversation.append(message, false);
        if (message.isLocal()) {
            return;
        }
        IYWContact peer = conversation.getContact();
        YWConversation back = openConversation(peer.getAppKey(), peer.getUserId(),
                new Contact(conversation.getOwnerUserId(), conversation.getOwnerAppKey(), null, null));
        back.append(YWConversation.copyFor(message, back), true);
        fireUnreadChange(peer.getAppKey(), peer.getUserId());
    }
}
