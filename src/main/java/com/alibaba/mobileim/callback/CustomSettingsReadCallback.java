/*
 * Reads free-form custom settings from a server reply and stores each value in preferences under
 * the account id plus the key. It records which keys were stored and fills the shared custom
 * settings map. The key list comes from the caller, otherwise from the key set saved by an earlier
 * read or save, otherwise from every key in the reply's extra object.
 */
package com.alibaba.mobileim.callback;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.alibaba.mobileim.utility.ImSettingsManager;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomSettingsReadCallback extends JsonResultCallback {
	private AccountPresenter account;
	List<String> keys;

	@Override
	public void onRawData(String s) {
		parseBody(s);
	}

	public CustomSettingsReadCallback(AccountPresenter account,
			List<String> keys, IWxCallback cb) {
		super(cb);
		this.keys = keys;
		this.account = account;
        // Falling back to the stored key set limits the read to keys this account has saved
        // before.
        if (this.keys == null) {
            Set<String> keySet = IMPrefsTools.getStringSetPrefs(
                    IMChannel.getAppContext(), account.getLid()
                            + "customSettingsKeySet");
            if (keySet != null) {
				this.keys=new ArrayList<String>(keySet);
            }
        }
	}

	@Override
	public void parseBody(String s) {
		try {
			JSONObject js = JSONObjectInstrumentation.init(s);
			if (js.has("extra")) {
					JSONObject json = js.getJSONObject("extra");
					// With no known keys, every key present in extra is taken.
					if(this.keys==null){
						this.keys=new ArrayList<String>();
						Iterator<String> iterator=json.keys();
						while(iterator.hasNext()){
							this.keys.add(iterator.next());
						}
					}
					if(this.keys!=null){
						int size = keys.size();
						HashMap<String, String> map=new HashMap<String, String>(size);
						for(String key:keys){
							if(json.has(key)){
								String value=json.getString(key);
								IMPrefsTools.setStringPrefs(IMChannel.getAppContext(),
										account.getLid() + key, value);
								map.put(key, value);
							}
						}
						// The saved key set is replaced by only the keys found in this reply, so
						// requested keys missing from extra drop out of it.
						Set<String> set=map.keySet();
						IMPrefsTools.setStringSetPrefs(IMChannel.getAppContext(), account.getLid()
			                    + "customSettingsKeySet", set);
						ImSettingsManager.getInstance().getCustomSettingsMap().putAll(map);
						if(delegate!=null){
							delegate.onSuccess(map);
						}
					}
			}
		} catch (JSONException e) {
			// Parse errors are only printed, and the delegate gets no callback.
			e.printStackTrace();
		}

	}
}
