/*
 * Turns JSON notification payloads into model objects and styled text. parseNotifyPlugin reads a
 * top-level object, passes its "BIZ" object to parseBizData, and copies the result into a
 * NotifyPlugin. It also stores the "TMP" object, with bizType added, as the plugin's detail URL
 * string. parseStringList and parseMessageHeader read JSON string arrays into TagList and
 * MessageHeader. applyTextStyle renders a JSON tag with "L", "C" and "A" keys onto a TextView. The
 * plugin-id helpers shift small ids into a range that starts at a fixed base, and shift them back.
 */
package com.alibaba.mobileim.channel.itf.notify;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.alibaba.mobileim.channel.itf.mimsc.NotifyPlugin;
import com.alibaba.mobileim.channel.util.ImLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyMessageParser {    
    
    /**
     * Offset for system plugin ids: toSysId adds it, fromSysId removes it, and isSysPlugin treats
     * any id at or above it as a system plugin.
     */
    private static final int SYS_PLUGIN_BASE =     0x400000;
    /**
     * Equals toSysId(18): 0x400000 + 18 = 0x400012, which is 4194322.
     */
    public static final int SYS_PLUGIN_ID	=	SYS_PLUGIN_BASE+18;	
    
    /**
     * A null array gives null. If reading any element throws, the partly filled list is dropped
     * and null is returned, so callers never get a truncated list.
     */
    public static TagList parseStringList(JSONArray array) {
        if ( array != null ) {
            TagList list = new TagList();
            try {
                int count = array.length();
                for ( int i = 0; i < count; i++ ) {
                    list.items.add(array.getString(i));
                }
            }
            catch (JSONException e) {
                list = null;
            }
            return list;
        }
        return null;
    }
    
    /**
     * Both keys are optional, so an empty object gives a header with only its default values. Any
     * read error is logged and gives null, not a partial header.
     */
    public static MessageHeader parseMessageHeader(JSONObject obj) {
        if ( obj != null ) {
            MessageHeader msgHead = new MessageHeader();
            try {
                if ( obj.has("L") ) {
                    msgHead.label = obj.getString("L");
                }
                if ( obj.has("A") ) {
                    JSONArray arr = obj.getJSONArray("A");
                    int count = arr.length();
                    for ( int i = 0; i < count; i++ ) {
                        msgHead.tagList.items.add(arr.getString(i));
                    }
                }
            } catch (JSONException e) {
                ImLogger.e("WxException", e.getMessage(), e);
                return null;
            }
            return msgHead;
        }
        return null;
    }

    /**
     * Only "tmpId" is required; without it the whole result is null, even when other keys are
     * present. Every other key is optional and keeps the BizData default when it is absent. The
     * caller must pass a non-null object.
     */
    private static BizData parseBizData(JSONObject json) {
        BizData data = new BizData();
        try {
            if ( json.has("tmpId") ) {
                data.templateId = json.getInt("tmpId");
            } else {
                return null;
            }
            if ( json.has("title") ) {
                data.title = json.getString("title");
            }
            if ( json.has("summary") ) {
                data.summary = json.getString("summary");
            }
            if ( json.has("bizType") ) {
                data.bizType = json.getString("bizType");
            }
            if ( json.has("icon") ) {
                data.icon = json.getString("icon");
            }
            if ( json.has("bizMode") ) {
                data.bizMode = json.getInt("bizMode");
            }
            // The action array is not kept as an array. It is wrapped in a new object and
            // serialized, so clickParam holds a string shaped like {"action":[...]}.
            if ( json.has("action") ) {
                JSONArray array = json.getJSONArray("action");
                JSONObject obj = new JSONObject();
                obj.put("action", array);
                data.action = obj.toString();                
            }
            if ( json.has("expTime") ) {
                data.expireTime = json.getInt("expTime");
            }
            if ( json.has("itemId") ) {
                data.itemId = json.getString("itemId");
            }
            if(json.has("body")){
        	data.body = json.getString("body");
            }
            return data;
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
        }
        return null;
    }
    
    
    /**
     * Runs in two stages. A parse failure or a missing "BIZ" key aborts with null, because
     * getJSONObject throws rather than returning null. A failure while reading "TMP" is only
     * logged, so the plugin is still built and detailurl is left null. A null input or a BIZ
     * object without tmpId also gives null.
     */
    public static NotifyPlugin parseNotifyPlugin(String json) {
        
        JSONObject jsonObj = null;
        JSONObject jsonBiz = null;
        JSONObject jsonTmp = null;
        
        BizData biz = null;
        String tmp = null;
        
        if ( json != null ) {
            try {
                jsonObj = new JSONObject(json);
                jsonBiz = jsonObj.getJSONObject("BIZ");
                if ( jsonBiz == null ) {
                    return null;
                }
                biz = parseBizData(jsonBiz);
            } catch (JSONException e) {
                ImLogger.e("WxException", e.getMessage(), e);
                return null;
            }
            
            // "TMP" is used only when it is a JSON object. Any other value type leaves tmp null,
            // and a missing key throws into the logging catch.
            try {
                Object o = jsonObj.get("TMP");
                if ( o instanceof JSONObject ) {
                    jsonTmp = (JSONObject)o;
                    if ( biz != null ) {
                        // Mutates the parsed TMP object in place so that the serialized detail
                        // string also carries the business type.
                        jsonTmp.put("bizType", biz.bizType);
                    }
                    tmp = jsonTmp.toString();
                }
            } catch (JSONException e) {
                ImLogger.e("WxException", e.getMessage(), e);
            }
        }
        
        if ( biz != null ) {
            NotifyPlugin plugin = new NotifyPlugin();
            plugin.setItemid(biz.itemId);
            plugin.setExpireTime(biz.expireTime);
            plugin.setNotifyType(biz.templateId);
            plugin.setTitle(biz.title);
            plugin.setImageurl(biz.icon);
            plugin.setMsgbody(biz.summary);
            plugin.setDetailurl(tmp);
            plugin.setClickParam(biz.action);
            // Every plugin built here gets the same click type, 16.
            plugin.setClickType(16);
            plugin.setExtraFlag(biz.bizMode);
            return plugin;
        }
        
        return null;
    }

    /**
     * For example, sysId 18 gives "sysplugin4194322".
     */
    public static String toSysPluginName(int sysId) {
        return "sysplugin"+toSysId(sysId);
    }
    public static int toSysId(int imid) {
        return SYS_PLUGIN_BASE+imid;
    }    
    /**
     * Inverse of toSysId: fromSysId(toSysId(n)) == n for any n.
     */
    public static int fromSysId(int pluginId) {
        return pluginId - SYS_PLUGIN_BASE;
    }
    public static boolean isSysPlugin(int pluginId) {
        if ( pluginId >= SYS_PLUGIN_BASE ) {
            return true;
        } else {
            return false;
        }
    }
   
    
    /**
     * Does nothing when the view is null or the tag is empty, or when the JSON has no "L" key.
     * Text that is not JSON is shown as is. Otherwise "L" becomes the text, "C" sets its color and
     * an "A" value containing "S" adds strikethrough, both spanning the whole text.
     */
    public static void applyTextStyle(TextView view, String textTag) {
        if (view == null || TextUtils.isEmpty(textTag)) {
            return ;
        }
        // Logs the raw tag at debug level before any parsing.
        ImLogger.d("xianzhen", "textTag:"+textTag);
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(textTag);
            String text = null;
            int color  = 0; 
            if (jObj.has("L")) {
                try {
                    text = jObj.getString("L");
                } catch (JSONException e) {
                    view.setText(textTag);
                    return;
                }
            } else {
                return;
            }
            // 设置颜色和删除线
            SpannableStringBuilder spanStr = new SpannableStringBuilder(text);
            try {
                if (jObj.has("C")) {
                    // Drops the first character and parses the rest as hex. Parsing as a long lets
                    // values above Integer.MAX_VALUE through: "#FFFF0000" gives 4294901760, which
                    // the int cast turns into 0xFFFF0000, opaque red. Integer.parseInt would
                    // reject that value.
                    color = (int) Long.parseLong(jObj.getString("C").substring(1), 16);                        
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // later is not colored.
                    spanStr.setSpan(new ForegroundColorSpan(color), 0, text.length(), 33);
                }
            } catch (JSONException e) {
            } catch (NumberFormatException e) {
            } catch (IndexOutOfBoundsException e) {
            }
            
            try {
                // Only the presence of the letter "S" anywhere in the "A" value matters.
                if (jObj.has("A") && jObj.getString("A").contains("S")) {
                    spanStr.setSpan(new StrikethroughSpan(), 0, text.length(), 33);
                } 
            } catch (JSONException e) {
            }
            view.setText(spanStr);
        } catch (JSONException e) {
            // 不可解析的，直接调用原来的方法显示内容
            view.setText(textTag);
        }
    }
}
