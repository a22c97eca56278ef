// Stand-in for the OpenIM SDK contact service (YWIMKit.getContactService()): profiles known to the in-process server.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface IYWContactService {

    /** The profile of the contact, from the cross-contact callback first, else as stored; null when none is known. */
    IYWContact getContactProfileInfo(String userId, String appKey);

    void setContactHeadClickListener(IYWContactHeadClickListener listener);

    IYWContactHeadClickListener getContactHeadClickListener();

    void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback);

    /** Answers result[0] = List&lt;IYWContact&gt; of the stored profiles among userIds. */
    void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback);

    /** Stores the cross-contact callback's current profile of the contact, so that screens show it. */
    void notifyContactProfileUpdate(String userId, String appKey);
}
