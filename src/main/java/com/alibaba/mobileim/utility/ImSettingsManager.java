/*
 * Holds process-wide caches of account, peer, tribe, custom and plugin settings, and routes reads
 * and writes of them to ChannelManager. Each setter passes the new value to ChannelManager
 * together with a save callback built from the account presenter and that value. The fetch methods
 * first try to answer from the caches, and for custom settings from stored preferences; otherwise
 * they go through fetchSettings, which picks a result callback by a type string. This class only
 * reads the caches, and the map getters hand out the live maps.
 */
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.Account;
import com.alibaba.mobileim.callback.AllSettingsCallback;
import com.alibaba.mobileim.callback.ContactFlagSyncCallback;
import com.alibaba.mobileim.callback.CommonSettingsCallback;
import com.alibaba.mobileim.callback.CustomSettingsReadCallback;
import com.alibaba.mobileim.callback.CustomSettingsSaveCallback;
import com.alibaba.mobileim.callback.ContactFlagUpdateCallback;
import com.alibaba.mobileim.callback.JsonResultCallback;
import com.alibaba.mobileim.callback.PluginQueryCallback;
import com.alibaba.mobileim.callback.PluginSettingCallback;
import com.alibaba.mobileim.callback.SettingsSaveCallback;
import com.alibaba.mobileim.callback.TribeSettingSaveCallback;
import com.alibaba.mobileim.callback.TribeSettingsCallback;
import com.alibaba.mobileim.channel.ChannelManager;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.StringUtil;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.gingko.model.settings.AccountSettings;
import com.alibaba.mobileim.gingko.model.settings.PeerSetting;
import com.alibaba.mobileim.gingko.model.settings.TribeSetting;
import com.alibaba.mobileim.gingko.model.settings.plugin.PluginSetting;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类管理旺旺相关的所有设置信息，如账号通用设置、联系人设置、群设置、自定义设置。
 *
 */
public class ImSettingsManager {

    /**
     * Keyed by the app key prefix plus user id, as built in fetchPeerSettings; ConversationUtils
     * looks peers up here by conversation id.
     */
    private HashMap<String, PeerSetting> peerSettings = new HashMap<String, PeerSetting>();
    /**
     * Keyed by numeric tribe id; ConversationUtils reads the flag of each entry.
     */
    private HashMap<Long, TribeSetting> tribeSettings = new HashMap<Long, TribeSetting>();
    /**
     * Keyed by account id; loadAccountSettings falls back to preferences when an id is missing.
     */
    private HashMap<String, AccountSettings> accountSettings = new HashMap<String, AccountSettings>();
    /**
     * Keyed by setting key alone, with no account id in the key, unlike the preference fallback in
     * fetchCustomSettings.
     */
    private HashMap<String, String> customSettings = new HashMap<String, String>();
    /**
     * Keyed by plugin id; ConversationUtils reads the message setting of each entry for plugin
     * conversations.
     */
    private HashMap<Long, PluginSetting> pluginSettings = new HashMap<Long, PluginSetting>();

    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final ImSettingsManager instance = new ImSettingsManager();
    }

    public static ImSettingsManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private ImSettingsManager() {

    }

    /**
     * 设置账号的离线保持在线时间
     *
     * @param account    Account对象
     * @param minutes    在线时长
     * @param flag       设置模式
     * @param iWxCallback 回调
     */
    public void setKeepOnline(Account account, int minutes, int flag,
                              IWxCallback iWxCallback) {
        // A one-entry map under the same key name that loadAccountSettings reads from preferences;
        // SettingsSaveCallback receives it along with the caller's callback.
        HashMap<String, Object> localSettings = new HashMap<String, Object>(1);
        localSettings.put("keepOnline", minutes);

        ChannelManager.getInstance().setKeepOnline(account.getPresenter().getWXContext(),
                minutes, flag,
                new SettingsSaveCallback(account.getPresenter(), localSettings,
                        iWxCallback));
    }

    /**
     * 设置账号是否在网页版旺旺在线时推送消息到手机客户端
     *
     * @param account    Account对象
     * @param isPush     是否推送
     * @param flag       设置模式
     * @param iWxCallback 回调
     */
    public void setPushWwPcOnline(Account account, int isPush, int flag,
                                  IWxCallback iWxCallback) {
        // Same pattern as setKeepOnline, under the key pushWwPcOL.
        HashMap<String, Object> localSettings = new HashMap<String, Object>(1);
        localSettings.put("pushWwPcOL", isPush);

        ChannelManager.getInstance().setPushWwPcOnline(account.getPresenter().getWXContext(), isPush, flag,
                new SettingsSaveCallback(account.getPresenter(), localSettings,
                        iWxCallback));

    }

    /**
     * 设置账号是否在夜间免打扰
     *
     * @param account    Account对象
     * @param isPush     是否推送
     * @param flag       设置模式
     * @param iWxCallback 回调
     */
    public void setNonPushAtNight(Account account, int isPush, int flag,
                                  IWxCallback iWxCallback) {
        // Same pattern, under the key nonPushAtNight.
        HashMap<String, Object> localSettings = new HashMap<String, Object>(1);
        localSettings.put("nonPushAtNight", isPush);

        ChannelManager.getInstance().setNonPushAtNight(account.getPresenter().getWXContext(), isPush, flag,
                new SettingsSaveCallback(account.getPresenter(), localSettings,
                        iWxCallback));
    }


    /**
     * 设置账号是否在线时能够收到网页版旺旺发送的消息
     *
     * @param account    Account对象
     * @param isReceive  是否接收
     * @param flag       设置模式
     * @param iWxCallback 回调
     */
    public void setReceiveWwPcOnline(Account account, int isReceive, int flag,
                                     IWxCallback iWxCallback) {
        // Same pattern, under the key receiveWwPcOL.
        HashMap<String, Object> localSettings = new HashMap<String, Object>(1);
        localSettings.put("receiveWwPcOL", isReceive);

        ChannelManager.getInstance().setReceiveWwPcOnline(account.getPresenter().getWXContext(), isReceive, flag,
                new SettingsSaveCallback(account.getPresenter(), localSettings,
                        iWxCallback));
    }

    /**
     * 设置消息免打扰时间段
     *
     * @param account    Account对象
     * @param type       免打扰类型
     * @param start      开始时间
     * @param end        结束时间
     * @param flag       设置模式
     * @param iWxCallback 回调
     */
    public void setMsgRemindNoDisturb(Account account, int type,
                                      String start, String end, int flag, IWxCallback iWxCallback) {
        HashMap<String, Object> localSettings = new HashMap<String, Object>(1);
        // Packed as type, start and end joined by bars: type 1, start "2300" and end "0700" give
        // "1|2300|0700".
        localSettings.put("msgRemindNoDisturb", type + "|" + start + "|" + end);
        ChannelManager.getInstance().setMsgRemindNoDisturb(account.getPresenter().getWXContext(), type, start, end,
                flag,
                new SettingsSaveCallback(account.getPresenter(), localSettings,
                        iWxCallback));
    }


    /**
     * Normalizes the target ids, picks a result callback by type and passes both to
     * ChannelManager. For a type not listed below, jsonResultCallback stays null and is passed on
     * unchanged.
     */
    private void fetchSettings(AccountPresenter accountPresenter, String type,
                               List<Object> targetUserIds, int flag, IWxCallback wxCallback) {
        // 格式化targetUserIds
        List<Object> targetIds = targetUserIds;
        // Only peer requests are rewritten; for the other types the caller's list is passed
        // through as is.
        if ("peer".equals(type) && targetUserIds != null) {
            targetIds = new ArrayList<Object>(targetUserIds.size());
            for (Object targetId : targetUserIds) {
                // Entries that are not IYWContact are dropped, so the rewritten list can be
                // shorter than the input.
                if ((targetId instanceof IYWContact)) {
                    String targetUserId = ((IYWContact) targetId).getAppKey();
                    // The prefix comes from AccountConfigStore for the contact's app key; prefix P
                    // and user id U give the id "PU".
                    targetUserId = (AccountConfigStore
                            .getAppKey(targetUserId) + ((IYWContact) targetId).getUserId());
                    // Ids with this prefix are passed through StringUtil.convertHupanId after
                    // prefixing.
                    if (targetUserId.startsWith("cnhhupan")) {
                        targetUserId = StringUtil.convertHupanId(targetUserId);
                    }
                    targetIds.add(targetUserId);
                }
            }
        }

        JsonResultCallback jsonResultCallback = null;
        if ("common".equals(type)) {
            if (targetIds != null) {
                // Common and extra callbacks take strings, so each id is turned into text with
                // String.valueOf; a null list reaches the callback as null.
                List<String> s = new ArrayList<String>(targetIds.size());
                for (Object targetId : targetIds) {
                    s.add(String.valueOf(targetId));
                }
                jsonResultCallback = new CommonSettingsCallback(accountPresenter, s, wxCallback);
            } else {
                jsonResultCallback = new CommonSettingsCallback(accountPresenter, null, wxCallback);
            }
        } else if ("all".equals(type)) {
            jsonResultCallback = new AllSettingsCallback(accountPresenter,
                    wxCallback);
        } else if ("extra".equals(type)) {
            if (targetIds != null) {
                List<String> s = new ArrayList<String>(targetIds.size());
                for (Object targetId : targetIds) {
                    s.add(String.valueOf(targetId));
                }
                jsonResultCallback = new CustomSettingsReadCallback(
                        accountPresenter, s, wxCallback);
            } else {
                jsonResultCallback = new CustomSettingsReadCallback(
                        accountPresenter, null, wxCallback);
            }
        } else if ("tribe".equals(type)) {
            // The tribe callback gets the ids as they came in, Long values held as Object.
            jsonResultCallback = new TribeSettingsCallback(accountPresenter,
                    targetIds, wxCallback);
        } else if ("peer".equals(type)) {
            // The peer callback gets no id list; the normalized ids go only to ChannelManager
            // below.
            jsonResultCallback = new ContactFlagSyncCallback(
                    accountPresenter, wxCallback);
        } else if ("plugin".equals(type)) {
            jsonResultCallback = new PluginQueryCallback(accountPresenter, wxCallback);
        }
        ChannelManager.getInstance().fetchSettings(
                accountPresenter.getWXContext(), jsonResultCallback, type,
                targetIds, flag);
    }


    /**
     * 获取群设置
     *
     * @param accountPresenter AccountPresenter对象
     * @param tribeIds         群id列表
     * @param flag             设置模式
     * @param iWxCallback       回调
     * @see TribeSetting
     */
    public void fetchTribeSettings(AccountPresenter accountPresenter,
                                   List<Long> tribeIds, int flag, IWxCallback iWxCallback) {
        // With a null list nothing is sent and iWxCallback is never called.
        if (tribeIds != null) {
            List<Object> tribeId = new ArrayList<Object>(tribeIds);
            fetchSettings(accountPresenter, "tribe", tribeId, flag,
                    iWxCallback);
        }
    }


    /**
     * 获取联系人设置
     *
     * @param accountPresenter AccountPresenter对象
     * @param targetUserIds    联系人列表
     * @param flag             设置模式
     * @param iWxCallback       回调
     * @see PeerSetting
     */
    public void fetchPeerSettings(AccountPresenter accountPresenter,
                                  List<IYWContact> targetUserIds, int flag, IWxCallback iWxCallback) {
        // The cache answers only when every contact has a cached, non-null setting; the size
        // comparison below checks that.
        if (targetUserIds != null) {
            // 所有联系人的设置都已缓存时直接返回缓存
            ArrayList<PeerSetting> psettings = new ArrayList<PeerSetting>();
            for (IYWContact c : targetUserIds) {
                // Null contacts are skipped, so a list that contains a null never matches in size
                // and always goes to the network.
                if (c != null) {
                    String id = AccountConfigStore
                            .getAppKey(c.getAppKey()) + c.getUserId();
                    if (peerSettings.containsKey(id) && peerSettings.get(id) != null) {
                        psettings.add(peerSettings.get(id));
                    }
                }
            }
            // Duplicates count once per occurrence, so a contact listed twice with a cached entry
            // still matches. A null callback also skips the cache path and fetches.
            if (psettings.size() == targetUserIds.size() && iWxCallback != null) {
                iWxCallback.onSuccess(psettings);
                return;
            }
        }
        // A null list is sent as null; fetchSettings then skips the id rewriting.
        fetchSettings(accountPresenter, "peer",
                targetUserIds != null ? new ArrayList<Object>(targetUserIds) : null, flag,
                iWxCallback);
    }


    /**
     * 获取账号通用设置AccountSettings
     *
     * @param account 账号对象
     * @return 账号通用设置
     */
    public AccountSettings getAccountSettings(Account account) {
        // Reads the cache entry for the account, or rebuilds from preferences without storing the
        // result.
        return loadAccountSettings(account);
    }

    /**
     * 获取账号通用设置AccountSettings
     *
     * @param account 账号对象
     * @return 账号通用设置
     */
    public AccountSettings getAccountSettingsForPush(Account account) {
        // Same lookup as getAccountSettings; the name does not change what is read.
        return loadAccountSettings(account);
    }

    /**
     * 获取账号通用设置AccountSettings
     *
     * @param account 账号对象
     * @return 账号通用设置
     */
    public AccountSettings getAccountSettingsForNight(Account account) {
        return loadAccountSettings(account);
    }

    /**
     * 获取账号通用设置AccountSettings
     *
     * @param account 账号对象
     * @return 账号通用设置
     */
    public AccountSettings getAccountSettingsForReceive(Account account) {
        return loadAccountSettings(account);
    }

    /**
     * 获取账号通用设置AccountSettings
     *
     * @param account 账号对象
     * @return 账号通用设置
     */
    public AccountSettings getAccountSettingsForOnline(Account account) {
        return loadAccountSettings(account);
    }

    /**
     * 获取所有设置
     *
     * @param account    Account对象
     * @param flag       设置模式
     * @param iWxCallback 回调
     */
    public void fetchAllSettings(Account account, int flag,
                                 IWxCallback iWxCallback) {
        // Fetches every kind of setting with no target ids.
        fetchSettings(account.getPresenter(), "all", null, flag, iWxCallback);
    }

    /**
     * 获取缓存的账号通用设置
     *
     * @see AccountSettings
     */
    public HashMap<String, AccountSettings> getAccountSettingsMap() {
        // The live map; changes made by callers are seen by ConversationUtils and by every other
        // user of the singleton.
        return accountSettings;
    }

    /**
     * 获取缓存的联系人设置
     *
     * @see PeerSetting
     */
    public HashMap<String, PeerSetting> getPeerSettingsMap() {
        return peerSettings;
    }

    /**
     * 获取缓存的插件设置
     *
     * @see PluginSetting
     */
    public HashMap<Long, PluginSetting> getPluginSettingsMap() {
        return pluginSettings;
    }

    /**
     * 获取缓存的群设置
     *
     * @see TribeSetting
     */
    public HashMap<Long, TribeSetting> getTribeSettingsMap() {
        return tribeSettings;
    }

    /**
     * 获取账号通用设置，已缓存时直接返回缓存
     *
     * @param wxAccount   Account对象
     * @param settingFlag 设置模式
     * @param callback    回调
     */
    public void fetchCommonSettings(Account wxAccount, int settingFlag,
                                    IWxCallback callback) {
        // A hit answers synchronously with a one-element list; a missing or null entry, or a null
        // callback, falls through to a network fetch.
        if (accountSettings.containsKey(wxAccount.getAccountId()) && accountSettings.get(wxAccount.getAccountId()) != null) {
            AccountSettings psettings = accountSettings.get(wxAccount.getAccountId());
            if (psettings != null && callback != null) {
                ArrayList psettingList = new ArrayList<AccountSettings>();
                psettingList.add(psettings);
                callback.onSuccess(psettingList);
                return;
            }
        }
        fetchSettings(wxAccount.getPresenter(), "common", null,
                settingFlag, callback);
    }

    /**
     * 获取扩展设置
     *
     * @param wxAccount   Account对象
     * @param targetUserIds 需要获取的targetId
     * @param settingFlag 设置模式
     * @param callback    回调
     */
    public void fetchCustomSettings(Account wxAccount,
                                    List<String> targetUserIds, int settingFlag, IWxCallback callback) {
        if (targetUserIds != null) {
            HashMap<String, String> settings = new HashMap<String, String>();
            for (String key : targetUserIds) {
                // First pass: collects only the requested keys that have non-null values in
                // memory.
                if (customSettings.containsKey(key) && customSettings.get(key) != null) {
                    settings.put(key, customSettings.get(key));
                }
            }
            // The preference fallback runs only when nothing was found in memory, and it loads
            // only the requested keys stored for the account.
            if (settings.size() == 0) {
                // The stored key set is kept under the account id plus "customSettingsKeySet", and
                // each value under the account id plus its key.
                Set<String> keys = PreferenceHelper.getStringSet(IMChannel.getAppContext(), wxAccount.getAccountId() + "customSettingsKeySet");
                if (keys != null) {
                    for (String k : keys) {
                        if (targetUserIds.contains(k)) {
                            settings.put(k, PreferenceHelper.getString(IMChannel.getAppContext(), wxAccount.getAccountId() + k));
                        }
                    }
                }
            }
            // Answers locally only when every requested key was found. The map removes duplicates,
            // so ["a","a"] gives size 1 against 2 and goes to the network, and a partial hit is
            // discarded.
            if (settings.size() == targetUserIds.size() && callback != null) {
                callback.onSuccess(settings);
                return;
            }
        }
        // A copy as Object list for fetchSettings; a null list asks for all custom settings.
        List<Object> targets = targetUserIds != null ? new ArrayList<Object>(targetUserIds) : null;
        fetchSettings(wxAccount.getPresenter(), "extra", targets, settingFlag, callback);

    }

    /**
     * 设置Tribe消息设置
     *
     * @param account    Account对象
     * @param targetId   群id
     * @param msgOn      消息接收设置
     * @param filterType 过滤类型
     * @param settingFlag 设置模式
     * @param callback    回调
     */
    public void setTribeSetting(Account account, long targetId, int msgOn,
                                int filterType, int settingFlag, IWxCallback callback) {
        // The save callback gets the same id, msgOn and filterType that are sent to the channel.
        ChannelManager.getInstance().setTribeSetting(account.getPresenter().getWXContext(),
                targetId, msgOn, filterType,
                settingFlag,
                new TribeSettingSaveCallback(account
                        .getPresenter(), targetId, msgOn, filterType, callback));
    }

    /**
     * 设置联系人信息
     *
     * @param accountPresenter AccountPresenter对象
     * @param myAppkey         设置者自己的Appkey
     * @param targetId         联系人id，未带appkey前缀时会自动补上
     * @param Flag             联系人标志
     * @param settingFlag      设置模式
     * @param callback         回调
     */
    public void setPeerSetting(AccountPresenter accountPresenter,
                               String myAppkey, String targetId, int Flag, int settingFlag, IWxCallback callback) {
        // Normalizes the caller's app key, then prefixes the target id only when it does not
        // already start with it: with prefix "P", "u1" becomes "Pu1" and "Pu1" stays as it is.
        myAppkey = AccountConfigStore.getAppKey(myAppkey);
        if (!targetId.startsWith(myAppkey)) {
            targetId = myAppkey + targetId;
        }
        // The conversion runs after prefixing, so a prefixed id can match here too.
        if (targetId.startsWith("cnhhupan")) {
            targetId = StringUtil.convertHupanId(targetId);
        }

        ChannelManager.getInstance().setPeerSetting(accountPresenter.getWXContext(),
                targetId, Flag, settingFlag,
                new ContactFlagUpdateCallback(accountPresenter, targetId, Flag,
                        callback));
    }

    /**
     * 保存自定义设置
     *
     * @param account        Account对象
     * @param customSettings 自定义设置
     * @param settingFlag    设置模式
     * @param callback       回调
     */
    public void setCustomSettings(Account account,
                                  HashMap<String, String> customSettings, int settingFlag, IWxCallback callback) {
        // The same map goes to the channel and to the save callback.
        ChannelManager.getInstance().setCustomSettings(
                account.getPresenter().getWXContext(), customSettings,
                settingFlag,
                new CustomSettingsSaveCallback(account.getPresenter(),
                        customSettings, callback));
    }

    /**
     * 获取插件设置
     *
     * @param accountPresenter AccountPresenter对象
     * @param targetPluginId   pluginId的列表。如果要获取所有插件设置，targetPluginId填null即可
     * @param settingFlag      设置模式
     * @param iWxCallback       回调
     * @see PluginSetting
     * @see PluginQueryCallback
     */
    public void fetchPluginSettings(AccountPresenter accountPresenter,
                                    List<Long> targetPluginId, int settingFlag, IWxCallback iWxCallback) {
        // Copied into an Object list as fetchSettings expects; null is passed through unchanged.
        List<Object> targetIds = targetPluginId != null ? new ArrayList<Object>(targetPluginId) : null;
        fetchSettings(accountPresenter, "plugin", targetIds, settingFlag, iWxCallback);
    }


    /**
     * 是否开启或关闭插件
     *
     * @param pluginId        插件id
     * @param pluginEnabledOn 为true开启插件提供的服务，为false关闭插件提供的服务
     * @param callback         设置结果回调
     */
    public void setEnabledState(AccountPresenter accountPresenter, Long pluginId,
                                boolean pluginEnabledOn, int settingFlag, IWxCallback callback) {
        // Enabled sends 1 and disabled sends 0, and the callback gets the same value as the
        // channel.
        if (pluginEnabledOn) {
            PluginSettingCallback pluginSettingCallback = new PluginSettingCallback(accountPresenter, pluginId, 1, callback);
            ChannelManager.getInstance().setPluginSetting(accountPresenter.getWXContext(), pluginId, 1, settingFlag, pluginSettingCallback);
        } else {
            PluginSettingCallback pluginSettingCallback = new PluginSettingCallback(accountPresenter, pluginId, 0, callback);
            ChannelManager.getInstance().setPluginSetting(accountPresenter.getWXContext(), pluginId, 0, settingFlag, pluginSettingCallback);
        }
    }

    /**
     * 获取缓存的自定义设置
     */
    public HashMap<String, String> getCustomSettingsMap() {
        return customSettings;
    }

    /**
     * A cached entry is returned as is, even when the value stored for the account is null.
     * Otherwise a new AccountSettings is filled from preferences stored under the account id plus
     * each key name, and it is not put into the cache, so later calls read preferences again.
     */
    private AccountSettings loadAccountSettings(Account wxAccount) {
        AccountSettings wwSettings;
        if (getAccountSettingsMap() != null
                && getAccountSettingsMap().containsKey(wxAccount.getAccountId())) {
            wwSettings = getAccountSettingsMap().get(wxAccount.getAccountId());
        } else {
            wwSettings = new AccountSettings();
            List<String> settingKey = new ArrayList<String>();
            settingKey.add("receiveWwPcOL");
            settingKey.add("keepOnline");
            settingKey.add("pushWwPcOL");
            settingKey.add("nonPushAtNight");
            settingKey.add("msgRemindNoDisturb");

            int receiveWwPcOL = PreferenceHelper.getInt(IMChannel.getAppContext(),
                    wxAccount.getAccountId() + "receiveWwPcOL");
            int keepOnline = PreferenceHelper.getInt(IMChannel.getAppContext(),
                    wxAccount.getAccountId() + "keepOnline");
            int pushWwPcOL = PreferenceHelper.getInt(IMChannel.getAppContext(),
                    wxAccount.getAccountId() + "pushWwPcOL");
            int nonPushAtNight = PreferenceHelper.getInt(IMChannel.getAppContext(),
                    wxAccount.getAccountId() + "nonPushAtNight");

            String msgRemindNoDisturb = PreferenceHelper.getString(IMChannel.getAppContext(),
                    wxAccount.getAccountId() + "msgRemindNoDisturb");
            JSONObject jsonObject;
            // These defaults remain when a field is absent or parsing fails: type 0, start and end
            // "0000".
            int type = 0;
            String start = "0000";
            String end = "0000";
            try {
                // The stored no-disturb value is read as JSON with optional type, start and end
                // fields; a JSONException leaves the defaults in place.
                jsonObject = JSONObjectInstrumentation.init(msgRemindNoDisturb);
                if (jsonObject.has("type")) {
                    type = jsonObject.getInt("type");
                }
                if (jsonObject.has("start")) {
                    start = jsonObject.getString("start");
                }
                if (jsonObject.has("end")) {
                    end = jsonObject.getString("end");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each value read from preferences is copied into the new object.
            wwSettings.setKeepOnline(keepOnline);
            wwSettings.setNonPushAtNight(nonPushAtNight);
            wwSettings.setPushWwPcOnline(pushWwPcOL);
            wwSettings.setReceiveWwPcOnline(receiveWwPcOL);
            wwSettings.setNoDisturbType(type);
            wwSettings.setNoDisturbEnd(end);
            wwSettings.setNoDisturbStart(start);
        }
        return wwSettings;
    }
}
