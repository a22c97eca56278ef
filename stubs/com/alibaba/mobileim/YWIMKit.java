// Stand-in for the OpenIM SDK kit of one IM account: login, conversations, contacts and the chat screens, backed by
// the in-process LocalImServer (standin package). The screens are standin.StandinChattingActivity and
// standin.StandinConversationListActivity (declared in the app manifest).
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.login.LoginErrorCodes;
import com.alibaba.mobileim.standin.LocalImServer;
import com.alibaba.mobileim.standin.StandinChattingActivity;
import com.alibaba.mobileim.standin.StandinConversationListActivity;

import java.util.ArrayList;
import java.util.List;

public class YWIMKit {

    public static final String EXTRA_USER_ID = "ywUserId";
    public static final String EXTRA_APP_KEY = "ywAppKey";
    public static final String EXTRA_PEER_USER_ID = "ywPeerUserId";
    public static final String EXTRA_PEER_APP_KEY = "ywPeerAppKey";

    private final String userId;
    private final String appKey;
    private final YWIMCore core = new YWIMCore();

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            int code = param == null || !userId.equals(param.getUserId()) ? LoginErrorCodes.USER_NOT_EXIST
                    : LocalImServer.getInstance().login(appKey, userId, param.getPassword());
            if (callback == null) {
                return;
            }
            if (code == LoginErrorCodes.NO_ERROR) {
                callback.onSuccess();
            } else {
                callback.onError(code, LoginErrorCodes.getErrorMessage(code));
            }
        }

        @Override
        public void logout(IWxCallback callback) {
            LocalImServer.getInstance().logout(appKey, userId);
            if (callback != null) {
                callback.onSuccess();
            }
        }
    };

    private final YWConversationCreater creater = new YWConversationCreater() {
        @Override
        public YWConversation createConversationIfNotExist(IYWContact contact) {
            return LocalImServer.getInstance().openConversation(appKey, userId, contact);
        }
    };

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public YWConversation getConversationByUserId(String peerUserId, String peerAppKey) {
            return LocalImServer.getInstance().findConversation(appKey, userId, peerUserId,
                    peerAppKey != null ? peerAppKey : appKey);
        }

        @Override
        public YWConversation getConversationByConversationId(String conversationId) {
            return LocalImServer.getInstance().findConversationById(appKey, userId, conversationId);
        }

        @Override
        public YWConversationCreater getConversationCreater() {
            return creater;
        }

        @Override
        public int getAllUnreadCount() {
            return LocalImServer.getInstance().unreadCount(appKey, userId);
        }

        @Override
        public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
            LocalImServer.getInstance().addUnreadListener(appKey, userId, listener);
        }

        @Override
        public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
            LocalImServer.getInstance().removeUnreadListener(appKey, userId, listener);
        }

        @Override
        public List<YWConversation> getConversationList() {
            return LocalImServer.getInstance().conversations(appKey, userId);
        }
    };

    private final IYWContactService contactService = new IYWContactService() {
        private IYWContactHeadClickListener headClickListener;
        private IYWCrossContactProfileCallback crossCallback;

        @Override
        public IYWContact getContactProfileInfo(String peerUserId, String peerAppKey) {
            String key = peerAppKey != null ? peerAppKey : appKey;
            IYWContact cross = crossCallback != null ? crossCallback.onFetchContactInfo(peerUserId, key) : null;
            return cross != null ? cross : LocalImServer.getInstance().getProfile(peerUserId, key);
        }

        @Override
        public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
            headClickListener = listener;
        }

        @Override
        public IYWContactHeadClickListener getContactHeadClickListener() {
            return headClickListener;
        }

        @Override
        public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
            crossCallback = callback;
        }

        @Override
        public void fetchUserProfile(List<String> userIds, String peerAppKey, IWxCallback callback) {
            List<IYWContact> profiles = new ArrayList<IYWContact>();
            for (String id : userIds) {
                IYWContact profile = LocalImServer.getInstance().getProfile(id, peerAppKey);
                if (profile != null) {
                    profiles.add(profile);
                }
            }
            callback.onSuccess(profiles);
        }

        @Override
        public void notifyContactProfileUpdate(String peerUserId, String peerAppKey) {
            IYWContact cross = crossCallback != null ? crossCallback.onFetchContactInfo(peerUserId, peerAppKey) : null;
            if (cross != null) {
                LocalImServer.getInstance().putProfile(cross);
            }
        }
    };

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    /** Opens the chat with that user (made on first use). */
    public Intent getChattingActivityIntent(String peerUserId, String peerAppKey) {
        Intent intent = screenIntent(StandinChattingActivity.ACTION, StandinChattingActivity.class);
        intent.putExtra(EXTRA_PEER_USER_ID, peerUserId);
        intent.putExtra(EXTRA_PEER_APP_KEY, peerAppKey != null ? peerAppKey : appKey);
        return intent;
    }

    /** Opens the chat with the customer-service account. */
    public Intent getChattingActivityIntent(EServiceContact contact) {
        return getChattingActivityIntent(contact.getUserId(), appKey);
    }

    /** Opens the list of this account's conversations. */
    public Intent getConversationActivityIntent() {
        return screenIntent(StandinConversationListActivity.ACTION, StandinConversationListActivity.class);
    }

    private Intent screenIntent(String action, Class<?> screen) {
        Intent intent = new Intent(action);
        Application app = currentApplication();
        if (app != null) {
            intent.setClass(app, screen);
        }
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_APP_KEY, appKey);
        return intent;
    }

    /** The running Application (the kit is made without a Context); null if it cannot be found. */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
