/*
 * Packs just a tribe id into a request and ignores the response.
 */
package com.alibaba.mobileim.channel.itf.packer;

import org.json.JSONException;
import org.json.JSONObject;

public class TidPacker extends AbstractUidPacker {
    
    private long tid;
   
    @Override
    public String packData() {
        JSONObject json = new JSONObject();
        
        try {
            json.put("tid", this.tid);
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

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

}
