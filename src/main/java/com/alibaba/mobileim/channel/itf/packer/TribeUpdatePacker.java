/*
 * Packs a partial tribe update. tid and atall are always sent, and name, bulletin, checkmode and
 * password are sent only when set. Responses are not parsed.
 */
package com.alibaba.mobileim.channel.itf.packer;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONException;
import org.json.JSONObject;

public class TribeUpdatePacker implements JsonPacker {

    private long tid;
    private String name;
    private String bulletin;
    /**
     * -1 means leave the check mode unchanged; any value of 0 or more is sent.
     */
    private int checkMode = -1;
    private int atAll;
    private String password;
    
    public void setTid(long tid){
        this.tid = tid;
    }
    public void setAtAll(int atall){
        this.atAll = atall;
    }    
    public void setName(String name){
        this.name = name;
    }
    public void setBulletin(String bulletin){
        this.bulletin = bulletin;
    }
    public void setCheckMode(int checkMode){
        this.checkMode = checkMode;
    }
    public void setPassword(String password){
        this.password = password;
    }
    
    @Override
    public String packData() {
        JSONObject json = new JSONObject();  
        try {
            // Both are always included, so atall goes out as 0 unless setAtAll was called.
            json.put("tid", tid); 
            json.put("atall", atAll);
            // Empty and null strings are both skipped, so this packer cannot clear a name or
            // bulletin to "".
            if(!TextUtils.isEmpty(name)){
                json.put("name", name); 
            }
            if(!TextUtils.isEmpty(bulletin)){
                json.put("bulletin", bulletin);
            }
            if (checkMode >= 0) {
                json.put("checkmode", checkMode);
            }

            if(!TextUtils.isEmpty(password)){
                json.put("password", password);
            }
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
