/*
 * Once the server confirms a save, onParsed writes each setting to preferences under the account
 * id plus the key. It then merges the saved keys into the account's stored key set, which
 * CustomSettingsReadCallback later uses to decide what to read.
 */
package com.alibaba.mobileim.callback;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.utility.IMPrefsTools;

import java.util.HashMap;
import java.util.Set;

public class CustomSettingsSaveCallback extends BaseResultCallback {
	private HashMap<String, String> settings;
	private AccountPresenter account;

	public CustomSettingsSaveCallback(AccountPresenter account,
			HashMap<String, String> settings, IWxCallback cb) {
		super(cb);
		this.settings = settings;
		this.account = account;
	}

	@Override
	public void onParsed() {
		for (String key : settings.keySet()) {
			IMPrefsTools.setStringPrefs(IMChannel.getAppContext(),
					account.getLid() + key, settings.get(key));
		}
		Set<String> set = IMPrefsTools.getStringSetPrefs(
                IMChannel.getAppContext(), account.getLid()
                        + "customSettingsKeySet");
		// Without a stored set, the map's own key set is used directly.
		if(set!=null){
			set.addAll(settings.keySet());
		}else{
			set = settings.keySet();
		}
		IMPrefsTools.setStringSetPrefs(IMChannel.getAppContext(), account.getLid()
                + "customSettingsKeySet", set);
		// Every key in the merged set that is also in settings is written again, with the same
		// values the first loop wrote.
		for(String key:set){
			if (settings.containsKey(key))
			IMPrefsTools.setStringPrefs(IMChannel.getAppContext(),
					account.getLid() + key, settings.get(key));
		}
	}
}
