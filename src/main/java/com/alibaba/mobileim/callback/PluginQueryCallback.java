/*
 * Reads the list of plugins and their push settings from a server reply and builds one
 * PluginSettings per plugin, keyed by id. Each is stored in the shared plugin settings map, and
 * the whole map is handed to the delegate. The flow runs from JsonResultCallback.onSuccess through
 * onRawData to parseBody.
 */
package com.alibaba.mobileim.callback;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.gingko.model.settings.plugin.PluginItemSettings;
import com.alibaba.mobileim.gingko.model.settings.plugin.PluginSettings;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.utility.ImSettingsManager;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginQueryCallback extends JsonResultCallback {
    private static final String TAG = "PluginQueryCallback";
    private AccountPresenter account;

    public PluginQueryCallback(AccountPresenter account, IWxCallback cb){
        super(cb);
        this.account = account;
    }

    @Override
    public void parseBody(String body) {
        try {
            // Stays empty when the reply has no plugin key, so the delegate still gets onSuccess
            // with an empty map.
            HashMap<Long, PluginSettings> map = new HashMap<Long, PluginSettings>();
            JSONObject msg = JSONObjectInstrumentation.init(body);
            if(msg.has("plugin")) {
                JSONArray plugins = msg.optJSONArray("plugin");
                for (int i = 0; i < plugins.length(); ++i) {
                    JSONObject plugin = plugins.optJSONObject(i);
                    // The id is read with optInt, so a missing id becomes 0. A later plugin with
                    // the same id replaces an earlier one in both maps.
                    long pluginId = plugin.optInt("id");
                    // A plugin without "items" gets the default push setting.
                    JSONObject items = plugin.optJSONObject("items");
                    // push defaults to 1 when absent; for example, items {"push":0} gives 0 and
                    // items {} gives 1.
                    int setting = items == null ? 1 : items.optInt("push", 1);
                    PluginItemSettings pluginSetting = new PluginItemSettings();
                    pluginSetting.setPushFlag(setting);

                    PluginSettings record = new PluginSettings();
                    record.setPluginId(pluginId);
                    record.setItemSettings(pluginSetting);

                    map.put(pluginId, record);
                    //同步数据到缓存
                    ImSettingsManager.getInstance().getPluginSettingsMap().put(pluginId, record);
                }
            }
            if(delegate != null) {
                delegate.onSuccess(map);
            }
        } catch (Exception e) {
            // Any exception, including a null entry in the array, is logged, and the delegate is
            // not called.
            ImLogger.w(TAG, "parseResult: ", e);
        }
    }

    @Override
    public void onRawData(String body) {
        parseBody(body);
    }
}
