/*
 * After the server confirms a change to one contact's message-receive flag, onParsed copies the
 * new flag into several places. These are the cached Contact, the contacts cache flag map, the
 * peer settings map and the contacts table, plus a second provider table when the channel type is
 * 2. BaseResultCallback calls onParsed only on code 0 and then reports success to the delegate.
 */
package com.alibaba.mobileim.callback;

import android.content.ContentValues;
import android.net.Uri;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.settings.PeerSettings;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.model.datamodel.DataBaseUtils;
import com.alibaba.mobileim.lib.model.provider.ContactsConstract;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.utility.AccountConfigStore;
import com.alibaba.mobileim.utility.ImSettingsManager;

public class ContactFlagUpdateCallback extends BaseResultCallback {
	private AccountPresenter account;
	private int flag;
	private String userId;
	final String authority = "com.alibaba.mobileim.gingko.model.provider";
	final Uri contentUri = Uri
			.parse("content://" + authority);
	final String table = "user";

	public ContactFlagUpdateCallback(AccountPresenter account, String userId,
			int flag, IWxCallback cb) {
		super(cb);
		this.account = account;
		this.userId = userId;
		this.flag = flag;
	}
	
	@Override
    public void onParsed() {
		Contact contact = (Contact) account.getContactManager().getContact(userId);
        if (contact != null) {
            contact.setMsgRecFlag(flag);
        }
        if (contact != null && account.getContactManager().getContactsCache() != null) {
			// The cache key is rebuilt from the contact's app key prefix plus its short id, rather
			// than taken from userId.
			String key= AccountConfigStore.getPrefixFromAppKey(contact.getAppKey())+contact.getUserId();
			account.getContactManager().getContactsCache().getMsgRecFlagMap().put(key, flag);
        }
		if (ImSettingsManager.getInstance().getPeerSettingsMap() != null) {
			// userId is split at a fixed offset: the first eight characters go in as the app key
			// and the rest as the id, so abcdefgh1234 yields abcdefgh and 1234. A userId shorter
			// than eight characters throws StringIndexOutOfBoundsException.
			PeerSettings settings = new PeerSettings(userId.substring(8),userId.substring(0,8),
					flag);
			ImSettingsManager.getInstance().getPeerSettingsMap().put(userId, settings);
		}
		ContentValues values = new ContentValues();
		values.put("receiveFlag", flag);
		if(IMChannel.getChannelType() == 2){
		DataBaseUtils.updateValue(IMChannel.getAppContext(),
				Uri.withAppendedPath(contentUri, table),
				account.getLid(), "userId=?", new String[]{userId}, values);
		}
		DataBaseUtils.updateValue(IMChannel.getAppContext(),
                ContactsConstract.Contacts.CONTENT_URI,
                account.getLid(), "userId=?",
                new String[]{userId}, values);
	}
 }
