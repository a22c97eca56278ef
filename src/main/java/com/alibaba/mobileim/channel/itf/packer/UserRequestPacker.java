/*
 * Packs a user request about a tribe, made of the tribe id, request type, encoded user id and
 * free-form info. Responses are not parsed.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.wxlib.util.Base64Util;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequestPacker implements JsonPacker {

    private long tid;
    private int type;
    private String userId;
    private String info;
    
    public void setTid(long tid){
        this.tid = tid;
    }
    public void setType(int type){
        this.type = type;
    }
    public void setUserId(String userId){
        this.userId = userId;
    }
    public void setInfo(String info){
        this.info = info;
    }
    
    @Override
    public String packData() {
        JSONObject json = new JSONObject();  
        try {
            json.put("tid", tid);
            // userId must be non-null because toLowerCase is called on it. It is lowercased before
            // encoding, so "AbC" and "abc" produce the same uid.
            json.put("uid", Base64Util.fetchEcodeLongUserId(userId.toLowerCase()));
            json.put("type", type);
            // A null info is dropped from the output, since put removes the key for a null value.
            json.put("info", info);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();            
        }
        return null;
    }

    @Override
    public int unpackData(String json) {

        return 0;
    }

}
