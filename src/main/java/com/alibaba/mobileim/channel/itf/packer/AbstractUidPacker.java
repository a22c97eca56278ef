/*
 * Shared base for packers whose requests carry user ids. Each id is sent in the encoded form
 * returned by Base64Util.fetchEcodeLongUserId.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.wxlib.util.Base64Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractUidPacker implements JsonPacker {
    
    /**
     * A null list throws NullPointerException. Each uid becomes an object {"uid": encoded}, in
     * list order. An entry whose put fails is printed and skipped while the rest are still added.
     */
    public static JSONArray buildUidArray(List<String> list) {
        if ( list == null ) {
            throw new NullPointerException();
        }
        
        JSONArray arr = new JSONArray();
        
        for (String uid : list) {
            JSONObject o = new JSONObject();
            try {
                o.put("uid", encodeUserId(uid));    
                arr.put(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return arr;
    }
    
    public static String encodeUserId(String uid) {
        return Base64Util.fetchEcodeLongUserId(uid);
    }
}
