/*
 * Handles the response to an all-settings query for one account. The raw string goes to the
 * delegate first, then is split into common ("set"), tribe, peer, custom ("extra") and plugin
 * sections. Each section writes its values to per-account preferences, to maps held by
 * ImSettingsManager, to cached tribe and contact objects, or to content-provider rows. Preference
 * keys and database updates are all scoped by the account's lid, so one instance serves only the
 * account passed to its constructor.
 */
package com.alibaba.mobileim.callback;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.mobileim.channel.util.StringUtil;
import com.alibaba.mobileim.gingko.model.tribe.TribeInfo;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.lib.model.datamodel.DataModelUtil;
import com.alibaba.mobileim.lib.model.provider.ContactsConstract;
import com.alibaba.mobileim.lib.model.provider.TribesConstract;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.utility.AccountConfigStore;
import com.alibaba.mobileim.utility.ImSettingsManager;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSettingsCallback extends BaseCallback {

    private static final String TAG = "AllQueryCallback";
    final String authority = "com.alibaba.mobileim.gingko.model.provider";
    /**
     * Content URI for the provider authority above; parsePeerSettings joins it with userPath only
     * when the channel mode is 2.
     */
    final Uri contentUri = Uri.parse("content://" + authority);
    final String userPath = "user";
    private AccountPresenter account;
    /**
     * Keys read from the "set" object; each one is stored as a string preference under lid + key.
     */
    private List<String> commonKeys;
    /**
     * Keys read from the "extra" object; stays null when no key set was saved for this account,
     * and parseCustomSettings then stores nothing.
     */
    private List<String> customKeys;

    public AllSettingsCallback(AccountPresenter account, IWxCallback callback) {
        super(callback);
        this.account = account;

        // Both fields are null on a new instance, so the five common keys are always added here.
        if (commonKeys == null) {
            commonKeys = new ArrayList<String>();
            commonKeys.add("receiveWwPcOL");
            commonKeys.add("keepOnline");
            commonKeys.add("pushWwPcOL");
            commonKeys.add("nonPushAtNight");
            commonKeys.add("msgRemindNoDisturb");
        }
        if (customKeys == null) {
            // The custom key set is read from preferences under lid + "customSettingsKeySet", and
            // the list is built from its contents.
            Set<String> loader = IMPrefsTools.getStringSetValue(IMChannel.getAppContext(), account.getLid() + "customSettingsKeySet");
            if (loader != null) {
                customKeys = new ArrayList<String>(loader);
            }
        }



    }


    @Override
    public void onRawData(String response) {
        parseBody(response);
    }

    @Override
    public void parseBody(final String response) {
        parseSettings(response);
    }

    private void parseSettings(final String response) {
        // A null or empty response is ignored entirely: the delegate is not called and no fetch
        // time is stored.
        if (!TextUtils.isEmpty(response)) {
            // The delegate gets the raw string before parsing, so it is told of success even if a
            // section later fails to parse.
            if(delegate != null) {
                delegate.onSuccess(response);
            }
            ImLogger.d("allsetting", response);

            // Records the account's server time as the time of the last full fetch, under lid +
            // "lastGetAllSettingsTime".
            IMPrefsTools.setLongPrefs(IMChannel.getAppContext(), account.getLid() + "lastGetAllSettingsTime", account.getServerTime());
            try {
                JSONObject json = JSONObjectInstrumentation.init(response);
                // Sections run in this fixed order. A JSONException from a section of the wrong
                // type (for example "tribe" not being an array) is caught below and skips every
                // later section, while each parse method catches its own errors.
                if(json.has("set")) {
                    parseCommonSettings(json.getJSONObject("set"));
                }
                if(json.has("tribe")) {
                    parseTribeSettings(json.getJSONArray("tribe"));
                }
                if(json.has("peer")) {
                    parsePeerSettings(json.getJSONArray("peer"));
                }
                if(json.has("extra")) {
                    parseCustomSettings(json.getJSONObject("extra"));
                }
                if (json.has("plugin")) {
                    parsePluginSettings(json.getJSONArray("plugin"));
                }
            }catch(JSONException e) {
                ImLogger.d("GetSettings", "parseSettings error!!!");
            }
        }
    }

    private void parseTribeSettings(JSONArray tribeArray) {
        try {
            if(tribeArray.length() > 0) {

                // contentValues[i] and args.get(i) describe the same row, so the two collections
                // stay index-aligned for updateBatch.
                ContentValues[] contentValues = new ContentValues[tribeArray.length()];
                List<String[]> args = new ArrayList<String[]>(tribeArray.length());
                for(int i=0;i<tribeArray.length();i++) {
                    JSONObject obj = tribeArray.getJSONObject(i);
                    long tid = 0;
                    int type = 0;
                    int flag = 0;
                    String[] selectArgs = null;
                    // Without "tid" the entry keeps tid 0 and null selection args, yet it is still
                    // stored in the map and queued for update.
                    if(obj.has("tid")) {
                        tid = obj.getLong("tid");
                        selectArgs = new String[]{String.valueOf(tid)};
                    }
                    // The server's "flag" becomes the local type (the message-receive flag), and
                    // "atFlag" becomes the local flag.
                    if(obj.has("flag")) {
                        type = obj.getInt("flag");
                    }
                    if(obj.has("atFlag")) {
                        flag = obj.getInt("atFlag");
                    }

                    // Any non-zero receive type forces the at-flag to 1, whatever atFlag said.
                    if(type != 0) {
                        flag = 1;
                    }
                    com.alibaba.mobileim.gingko.model.settings.TribeSetting tribeSetting = new  com.alibaba.mobileim.gingko.model.settings.TribeSetting(tid, type, flag);
                    ImSettingsManager.getInstance().getTribeSettingsMap().put(tid, tribeSetting);

                    ContentValues cv = new ContentValues();
                    // Shift binds tighter than OR, so recType is (flag << 8) | type, with type in
                    // the low 8 bits. For type 2 and flag 1 it is 256 + 2 = 258.
                    cv.put("recType", flag << 8 | type);
                    contentValues[i] = cv;
                    args.add(selectArgs);

                    //更新内存中数据是否接收群消息
                    TribeInfo tribe = (TribeInfo) account.getTribeManager().getSingleTribe(tid);
                    if(tribe != null) {
                        tribe.setAtFlag(flag);
                        tribe.setMsgRecFlag(type);
                    }
                }
                // Runs only after the whole array has parsed. A JSONException mid-loop skips this
                // batch, but the maps and tribes already updated for earlier entries keep their
                // new values.
                DataModelUtil.updateBatch(IMChannel.getAppContext(), TribesConstract.Tribes.CONTENT_URI,
                        account.getLid(), "tribeid=?", args, contentValues);
            }
        }catch (JSONException e) {
            ImLogger.d("GetSettings", "parseTribeSettings error!!!");
        }
    }

    private void parsePeerSettings(JSONArray peerArray) {
        try {
            if(peerArray.length() > 0) {
                ContentValues[] contentValues = new ContentValues[peerArray.length()];
                List<String[]> args = new ArrayList<String[]>(peerArray.length());
                for(int i=0;i<peerArray.length();i++) {
                    JSONObject obj = peerArray.getJSONObject(i);
                    // Entries without "nick" are skipped, so contentValues is filled at index
                    // args.size() rather than i to keep both collections compact and aligned.
                    if(obj.has("nick")) {
                        // This normalised id is the key for the selection args, the receive-flag
                        // cache, the contact lookup and the peer settings map.
                        String nick = StringUtil.toUserId(obj.getString("nick"));
                        String[] selectArgs = new String[]{nick};
                        // A missing "flag" means state 0.
                        int state = 0;
                        if(obj.has("flag")) {
                            state = obj.getInt("flag");
                        }
                        ContentValues cv = new ContentValues();
                        cv.put("receiveFlag", state);
                        contentValues[args.size()] = cv;
                        args.add(selectArgs);

                        account.getContactManager().getContactsCache().getMsgRecFlagMap().put(nick, state);
                        Contact contact = (Contact)account.getContactManager().getContact(nick);
                        if(contact != null) {
                            contact.setMsgRecFlag(state);
                        }

                        // PeerSetting takes the app key resolved from the id and the value
                        // getDisplayName returns for it, while the map below is still keyed by the
                        // full id.
                        String appKey = AccountConfigStore.resolveAppKey(nick);
                        String userId = StringUtil.getDisplayName(nick);
                        com.alibaba.mobileim.gingko.model.settings.PeerSetting peerSetting = new com.alibaba.mobileim.gingko.model.settings.PeerSetting(userId, appKey, state);
                        ImSettingsManager.getInstance().getPeerSettingsMap().put(nick, peerSetting);
                    }
                }

                // Trims the unused tail left by skipped entries. For three peers where the second
                // lacks "nick", args has 2 entries and the array is cut from length 3 to 2.
                contentValues = Arrays.copyOf(contentValues, args.size());

                // In channel mode 2 the same rows are also written to the user table under the
                // provider authority, before the contacts-table update that always runs.
                if (IMChannel.getChannelMode() == 2) {
                    DataModelUtil.updateBatch(IMChannel.getAppContext(),
                            Uri.withAppendedPath(contentUri, userPath), account.getLid(),
                            "userId=?", args, contentValues);
                }

                DataModelUtil.updateBatch(IMChannel.getAppContext(), ContactsConstract.Contacts.CONTENT_URI,
                        account.getLid(), "userId=?", args, contentValues);
            }
        }catch (JSONException e) {
            ImLogger.d("GetSettings", "parsePeerSetting error!!!");
        }
    }

    private void parseCommonSettings(JSONObject commonSettings) {
        try {
            // getString throws when a key is missing, which ends the loop, so keys after the first
            // missing one are not stored. Values are saved as strings whatever their JSON type.
            if(commonKeys != null) {
                for(String key : commonKeys) {
                    String value = commonSettings.getString(key);
                    IMPrefsTools.setStringPrefs(IMChannel.getAppContext(), account.getLid() + key, value);
                }
            }
        }catch (JSONException e) {
            ImLogger.d("GetSettings", "parseCommonSettings error!!!");
        }
    }

    private void parseCustomSettings(JSONObject customSettings) {
        try {
            // Works like parseCommonSettings but over the keys loaded from preferences; with no
            // saved key set nothing is written.
            if(customKeys != null) {
                for(String key : customKeys) {
                    String value = customSettings.getString(key);
                    IMPrefsTools.setStringPrefs(IMChannel.getAppContext(), account.getLid() + key, value);
                }
            }
        }catch (JSONException e) {
            ImLogger.d("GetSettings", "parseCustomSettings error!!!");
        }
    }

    /**
     * A missing id gives 0, and a missing push or items object gives 1. Any exception skips the
     * remaining plugins. The delegate was already told of success by parseSettings.
     */
    public void parsePluginSettings(JSONArray plugin) {
        try {
            for (int i = 0; i < plugin.length(); ++i) {
                JSONObject obj = plugin.optJSONObject(i);
                // The int from optInt is widened to long for the map key, so a later entry with
                // the same id replaces an earlier one.
                long pluginId = obj.optInt("id");
                JSONObject itemSettings = obj.optJSONObject("items");
                int push = itemSettings == null ? 1 : itemSettings.optInt("push", 1);
                com.alibaba.mobileim.gingko.model.settings.plugin.PluginItemSettings pluginItemSettings = new com.alibaba.mobileim.gingko.model.settings.plugin.PluginItemSettings();
                pluginItemSettings.setPush(push);
                com.alibaba.mobileim.gingko.model.settings.plugin.PluginSettings pluginSettings = new com.alibaba.mobileim.gingko.model.settings.plugin.PluginSettings();
                pluginSettings.setPluginId(pluginId);
                pluginSettings.setItemSettings(pluginItemSettings);
                ImSettingsManager.getInstance().getPluginSettingsMap().put(pluginId, pluginSettings);
            }

        } catch (Exception e) {
            ImLogger.w(TAG, "parseResult: ", e);
        }
    }
}
