/*
 * Parses the "common" object of a settings response for one account. Each requested key is saved
 * as a preference under lid + key, then a CommonSettings value is built, stored in
 * ImSettingsManager's account map and passed to the delegate. Without a "common" object the
 * delegate gets onError with code 0 and nothing is saved.
 */
package com.alibaba.mobileim.callback;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.presenter.account.AccountPresenter;
import com.alibaba.mobileim.utility.ImSettingsManager;
import com.alibaba.mobileim.utility.PrefsUtil;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析普通设置项(common)并保存
 */
public class CommonSettingsCallback extends BaseCallback {

    private List<String> keys;

    private AccountPresenter account;

    public CommonSettingsCallback(AccountPresenter account, List<String> keys, IWxCallback pCallback) {
        super(pCallback);
        this.account = account;
        this.keys = keys;
        // A null key list falls back to the five standard common keys.
        if(this.keys == null) {
            this.keys = new ArrayList<String>();
            this.keys.add("receiveWwPcOL");
            this.keys.add("keepOnline");
            this.keys.add("pushWwPcOL");
            this.keys.add("nonPushAtNight");
            this.keys.add("msgRemindNoDisturb");
        }
    }

    @Override
    public void parseBody(String response) {
        try {
            JSONObject json = JSONObjectInstrumentation.init(response);
            JSONObject settingsJson = json.optJSONObject("common");
            if(settingsJson == null) {
                if(delegate != null) {
                    delegate.onError(0, "\u6ca1\u67e5\u5230\u666e\u901a\u8bbe\u7f6e\u9879\u4fe1\u606f!");
                }
            }else {
                if(keys != null) {
                    for(String key : keys) {
                        // Keys absent from the response are skipped, leaving their earlier
                        // preference values in place.
                        if(settingsJson.has(key)) {
                            // msgRemindNoDisturb is kept as its raw string, which holds nested
                            // JSON that buildSettings reads again; every other key is stored as an
                            // int.
                            if(key.equals("msgRemindNoDisturb")) {
                                String value= settingsJson.getString(key);
                                PrefsUtil.setStringPrefs(IMChannel.getAppContext(), account.getLid() + key, value);
                            }else {
                                // A value that is not an int is caught for that key alone, so the
                                // remaining keys are still saved.
                                try {
                                    int value = settingsJson.getInt(key);
                                    PrefsUtil.setIntPrefs(IMChannel.getAppContext(), account.getLid() + key, value);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // The settings object is built from the whole "common" JSON, not only from the
                // requested keys.
                com.alibaba.mobileim.gingko.model.settings.CommonSettings settings = buildSettings(settingsJson);
                ImSettingsManager.getInstance().getAccountSettingsMap().put(account.getLid(), settings);

                if(delegate != null) {
                    delegate.onSuccess(settings);
                }
            }
        }catch (JSONException e) {
            // A JSONException that reaches this catch is only printed, and the delegate is not
            // called at all.
            e.printStackTrace();
        }
    }

    @Override
    public void onRawData(String response) {
        parseBody(response);
    }

    private com.alibaba.mobileim.gingko.model.settings.CommonSettings buildSettings(JSONObject json) {
        // Fields missing from the JSON keep these defaults: 0 for each flag and "0000" for both
        // do-not-disturb times.
        int receiveWwPcOL = 0;
        int keepOnline = 0;
        int pushWwPcOL = 0;
        int nonPushAtNight = 0;
        int msgRemindNoDisturb = 0;
        String msgRemindNoDisturbStartTime = "0000";
        String msgRemindNoDisturbEndTime = "0000";
        try {
            if(json.has("receiveWwPcOL")) {
                receiveWwPcOL = json.getInt("receiveWwPcOL");
            }
            if(json.has("keepOnline")) {
                keepOnline = json.getInt("keepOnline");
            }
            if(json.has("pushWwPcOL")) {
                pushWwPcOL = json.getInt("pushWwPcOL");
            }
            if(json.has("nonPushAtNight")) {
                nonPushAtNight = json.getInt("nonPushAtNight");
            }
            if(json.has("msgRemindNoDisturb")) {
                // The msgRemindNoDisturb value is a string that is parsed again as its own JSON
                // object with optional type, start and end.
                JSONObject msgRemindNoDistrubJson = JSONObjectInstrumentation.init(json.getString("msgRemindNoDisturb"));
                if(msgRemindNoDistrubJson.has("type")) {
                    msgRemindNoDisturb = msgRemindNoDistrubJson.getInt("type");
                }
                if(msgRemindNoDistrubJson.has("start")) {
                    msgRemindNoDisturbStartTime = msgRemindNoDistrubJson.getString("start");
                }
                if(msgRemindNoDistrubJson.has("end")) {
                    msgRemindNoDisturbEndTime = msgRemindNoDistrubJson.getString("end");
                }
            }
        }catch (JSONException e) {
            // A parse error keeps the fields read before it and leaves the rest at their defaults.
            // If keepOnline is not an int, receiveWwPcOL keeps its value and the other fields stay
            // 0 or "0000". The settings object is still built and returned.
            e.printStackTrace();
        }
        com.alibaba.mobileim.gingko.model.settings.CommonSettings settings =
                new com.alibaba.mobileim.gingko.model.settings.CommonSettings(receiveWwPcOL, keepOnline, pushWwPcOL, nonPushAtNight, msgRemindNoDisturb, msgRemindNoDisturbStartTime, msgRemindNoDisturbEndTime);
        return settings;
    }
}
