// Stand-in for the OpenIM SDK customer-service contact: a service main account and the group that answers for it.
// The stand-in chats with the main account directly.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class EServiceContact implements IYWContact {

    private final String mainAccount;
    private final int groupId;

    public EServiceContact(String mainAccount, int groupId) {
        this.mainAccount = mainAccount;
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    @Override
    public String getUserId() {
        return mainAccount;
    }

    /** Null: the service account belongs to the user's own app key. */
    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getAvatarPath() {
        return null;
    }

    @Override
    public String getShowName() {
        return mainAccount;
    }
}
