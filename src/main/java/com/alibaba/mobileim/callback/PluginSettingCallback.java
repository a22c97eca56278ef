/*
 * After the server confirms a push setting change for one plugin, onParsed records the new flag in
 * the shared plugin settings map. It creates an entry when none exists, or otherwise updates the
 * existing entry's item settings in place. BaseResultCallback calls onParsed only on code 0 and
 * then notifies the delegate.
 */
package com.alibaba.mobileim.callback;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.gingko.model.settings.plugin.PluginItemSettings;
import com.alibaba.mobileim.gingko.model.settings.plugin.PluginSettings;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.utility.ImSettingsManager;

public class PluginSettingCallback extends BaseResultCallback {
    private static final String TAG = "PluginSettingCallback";
    private Long pluginId;
    private int setting;
    private AccountPresenter account;

    public PluginSettingCallback(AccountPresenter account, Long pluginId, int setting, IWxCallback cb){
        super(cb);
        this.account = account;
        this.pluginId = pluginId;
        this.setting = setting;
    }

    @Override
    public void onParsed() {
        try {
            // The lookup key is the boxed Long pluginId, matching the keys PluginQueryCallback
            // puts into the same map.
            if(ImSettingsManager.getInstance().getPluginSettingsMap().get(pluginId) == null) {
                PluginSettings settings = new PluginSettings();
                PluginItemSettings pluginSetting = new PluginItemSettings();
                pluginSetting.setPushFlag(setting);
                settings.setItemSettings(pluginSetting);
                settings.setPluginId(pluginId);
                ImSettingsManager.getInstance().getPluginSettingsMap().put(pluginId, settings);
            } else {
                ((PluginSettings) ImSettingsManager.getInstance().getPluginSettingsMap().get(pluginId)).getItemSettings().setPushFlag(setting);
            }
            ImLogger.d(TAG, "success:"+pluginId+" "+setting);
        } catch (Exception e) {
            // A failure while changing the cache is logged and swallowed, so the delegate still
            // gets success afterwards.
            ImLogger.w(TAG, "success: modify cache failed");
        }
    }
}
