// Stand-in for the OpenIM SDK profile callback of contacts from another account system: the app supplies profiles
// that the IM server does not hold.
package com.alibaba.mobileim.contact;

import android.content.Intent;

import com.alibaba.mobileim.lib.model.contact.Contact;

public interface IYWCrossContactProfileCallback {

    Intent onShowProfileActivity(String userId, String appKey);

    void updateContactInfo(Contact contact);

    /** The app's profile of the contact, or null to fall back to the IM server's. */
    IYWContact onFetchContactInfo(String userId, String appKey);
}
