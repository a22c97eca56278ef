/*
 * After the server confirms a save, onParsed writes each setting to preferences under the account
 * id followed by the key. Integer values are stored as ints and String values as strings.
 */
package com.alibaba.mobileim.callback;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.utility.IMPrefsTools;

import java.util.HashMap;

public class SettingsSaveCallback extends BaseResultCallback {
	private HashMap<String, Object> settings;
	private AccountPresenter account;

	public SettingsSaveCallback(AccountPresenter account,
			HashMap<String, Object> settings, IWxCallback cb) {
		super(cb);
		this.settings = settings;
		this.account = account;
	}

	@Override
	public void onParsed() {
		for (String key : settings.keySet()) {
			// Values of any other type, and null values, are not stored.
			if (settings.get(key) instanceof Integer) {
				IMPrefsTools.setIntPrefs(IMChannel.getAppContext(),
						account.getLid() + key,
						(Integer) settings.get(key));
			} else if (settings.get(key) instanceof String) {
				IMPrefsTools.setStringPrefs(IMChannel.getAppContext(),
						account.getLid() + key,
						(String) settings.get(key));
			}
		}
	}
}
