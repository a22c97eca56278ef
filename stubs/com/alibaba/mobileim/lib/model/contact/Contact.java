// Stand-in for the OpenIM SDK contact record (com.alibaba.mobileim.lib.model.contact.Contact): a user id, app key,
// show name and avatar.
package com.alibaba.mobileim.lib.model.contact;

import com.alibaba.mobileim.contact.IYWContact;

public final class Contact implements IYWContact {
    private final String userId;
    private final String appKey;
    private final String showName;
    private final String avatarPath;

    public Contact(String userId, String appKey, String showName, String avatarPath) {
        this.userId = userId;
        this.appKey = appKey;
        this.showName = showName;
        this.avatarPath = avatarPath;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public String getShowName() {
        return showName;
    }
}
