// Stand-in for the OpenIM SDK contact service (YWIMKit.getContactService()): profiles known to the in-process server.
package com.alibaba.mobileim.contact;

public interface IYWContactService {

    /** The stored profile of the contact, or null when none is known. */
    IYWContact getContactProfileInfo(String userId, String appKey);
}
