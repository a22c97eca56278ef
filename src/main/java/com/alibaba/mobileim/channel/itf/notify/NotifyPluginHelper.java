/*
 * Builds a NotifyPlugin from JSON whose "biz" value is itself a JSON-encoded string.
 * parseNotifyPlugin extracts that inner string, parseBizInfo decodes it into a BizInfo, and the
 * plugin's fields are copied from the BizInfo getters. The system plugin id helpers repeat the
 * same base and arithmetic as in NotifyMessageParser.
 */
package com.alibaba.mobileim.channel.itf.notify;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.NotifyPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyPluginHelper {    
    
    private static final int SYS_PLUGIN_BASE =     0x400000;
    public static final int SYS_PLUGIN_ID	=	SYS_PLUGIN_BASE+18;	
    /**
     * Returns null when the outer JSON does not parse. It also returns null when "biz" is absent,
     * because biz stays null and parseBizInfo rejects empty input.
     */
    public static NotifyPlugin parseNotifyPlugin(String json) {
        String biz = null;
        
        try {
            JSONObject jsonObj = new JSONObject(json);
            if ( jsonObj.has("biz") ) {
                biz = jsonObj.getString("biz");    
            }
        } catch (JSONException e) {
            return null;
        }
                
        BizInfo bizInfo = parseBizInfo(biz);
        
        if ( bizInfo != null ) {
            NotifyPlugin plugin = new NotifyPlugin();
            plugin.setData(bizInfo.getData());
            plugin.setExtraFlag(bizInfo.getExtraFlag());
            plugin.setMsgbody(bizInfo.getMsgBody());
            plugin.setAppId(bizInfo.getAppId());
            plugin.setBindPid(bizInfo.getBindPid());
            // The sync flag is turned into its decimal string form, for example 1 becomes "1".
            plugin.setSyncFlag(""+bizInfo.getSyncFlag());
            return plugin;
        }
        
        return null;
    }
    
    /**
     * Null or empty input gives null. Every key is optional, but a type mismatch, such as a
     * non-numeric "type", throws and discards the whole object rather than returning a partly
     * filled one.
     */
    private static BizInfo parseBizInfo(String json) {
        if ( !TextUtils.isEmpty(json) ) {
            BizInfo bizInfo = new BizInfo();
            try {
                JSONObject jsonObj = new JSONObject(json);
                if ( jsonObj.has("summary")) {
                    bizInfo.setSummary(jsonObj.getString("summary"));
                }
                if ( jsonObj.has("type") ) {
                    bizInfo.setType(jsonObj.getInt("type"));
                }
                if ( jsonObj.has("data") ) {
                    bizInfo.setData(jsonObj.getString("data"));
                }
                if ( jsonObj.has("fromappid") ) {
                    bizInfo.setFromAppId(jsonObj.getInt("fromappid"));
                }
                if ( jsonObj.has("toappid") ) {
                    bizInfo.setToAppId(jsonObj.getInt("toappid"));
                }
                if ( jsonObj.has("flag") ) {
                    bizInfo.setFlag(jsonObj.getInt("flag"));
                }
                return bizInfo;
            } catch (JSONException e) {
            }
        }
        return null;
    }

    public static String toSysPluginName(int sysId) {
        return "sysplugin"+toSysId(sysId);
    }
    public static int toSysId(int imid) {
        return SYS_PLUGIN_BASE+imid;
    }    
    public static int fromSysId(int pluginId) {
        return pluginId - SYS_PLUGIN_BASE;
    }
    /**
     * True for every id at or above the base, 0x400000.
     */
    public static boolean isSysPlugin(int pluginId) {
        if ( pluginId >= SYS_PLUGIN_BASE ) {
            return true;
        } else {
            return false;
        }
    }
}
