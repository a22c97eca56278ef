/*
 * Applies a server list of per-contact message-receive flags to several local copies: the peer
 * settings map, cached Contact objects, the contacts cache flag map, and one or two database
 * tables. JsonResultCallback calls onRawData with the full JSON after a zero code, and onRawData
 * hands it to parseBody. The delegate receives the list of PeerSettings built from the reply, and
 * entries without a non-empty nick are skipped.
 */
package com.alibaba.mobileim.callback;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.channel.util.StringUtil;
import com.alibaba.mobileim.gingko.model.settings.PeerSettings;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.model.datamodel.DataBaseUtils;
import com.alibaba.mobileim.lib.model.provider.ContactsConstract;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.utility.AccountConfigStore;
import com.alibaba.mobileim.utility.ImSettingsManager;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactFlagSyncCallback extends JsonResultCallback {
	private AccountPresenter account;

	public ContactFlagSyncCallback(AccountPresenter account, IWxCallback cb) {
		super(cb);
		this.account = account;
	}

	/**
	 * A second provider location written alongside the contacts table; its user table is updated
	 * only when the channel type is 2.
	 */
	final String authority = "com.alibaba.mobileim.gingko.model.provider";
	final Uri contentUri = Uri
			.parse("content://" + authority);
	final String table = "user";

	@Override
	public void parseBody(String s) {
		try {
			JSONObject js = JSONObjectInstrumentation.init(s);
			JSONArray array = js.getJSONArray("peer");
			if (array.length() > 0) {
				// Sized for every entry but filled only up to the number of accepted nicks. Each
				// accepted value goes to index whereArgsList.size() before its args are appended,
				// so element i of values pairs with element i of whereArgsList.
				ContentValues[] values = new ContentValues[array.length()];
				String[] where = null;
				List<String[]> whereArgsList = new ArrayList<String[]>(
						array.length());
				List<PeerSettings> list = new ArrayList<PeerSettings>(
						array.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					if (json.has("nick")) {
						String nick = json.getString("nick");
						if (!TextUtils.isEmpty(nick)) {
							where = new String[] { nick };
							// A missing flag defaults to 0.
							int flag = 0;
							if (json.has("flag"))
								flag = json.getInt("flag");
							PeerSettings record = createContactRecord(
									nick, flag);
							ImSettingsManager.getInstance().getPeerSettingsMap().put(nick, record);
							list.add(record);
							Contact contact = (Contact) account.getContactManager().getContact(nick);
							if (contact != null)
								contact.setMsgRecFlag(flag);
							ContentValues value = new ContentValues();
							value.put("receiveFlag", flag);
							values[whereArgsList.size()] = value;
							whereArgsList.add(where);
							account.getContactManager().getContactsCache().getMsgRecFlagMap().put(nick, flag);
						}
					}
				}
				if (delegate != null) {
					// The delegate is told before the database writes, so at that moment only the
					// in-memory state reflects the reply.
					delegate.onSuccess(list);
				}
				if (IMChannel.getChannelType() == 2) {
				DataBaseUtils.updateValues(
							IMChannel.getAppContext(),
							Uri.withAppendedPath(contentUri, table),
							account.getLid(), "userId=?",
							whereArgsList, values);
				}
				// Each row is matched on userId, which here is the full nick taken from the reply.
				DataBaseUtils.updateValues(
						IMChannel.getAppContext(),
						com.alibaba.mobileim.lib.model.provider.ContactsConstract.Contacts.CONTENT_URI,
						account.getLid(), "userId=?", whereArgsList,
						values);
			}
		} catch (JSONException e) {
			// A JSON error is only logged, and the delegate is not called in that case.
			ImLogger.d("GetSettings", "parseTribeSettings error!!!");
		}
	}

	@Override
	public void onRawData(String s) {
		parseBody(s);
	}

	/**
	 * Splits the long nick into its app key prefix and short user id using the utility helpers,
	 * then wraps them with the flag.
	 */
	private PeerSettings createContactRecord(String longNick,
			int flag) {
		String appKey = AccountConfigStore.getPrefixFromUserId(longNick);
		String userId = StringUtil.getShortUserId(longNick);
		PeerSettings account = new PeerSettings(
				userId, appKey, flag);
		return account;
	}

}
