/*
 * Builds the request to join a tribe: packData writes the tid, the reason text and the check mode,
 * all supplied through the setters. unpackData reads nothing and returns 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyInfoPacket extends AbstractUidPacker {
    /**
     * 群Id
     */
    private long tid;

    /**
     * 申请理由
     */
    private String vinfo = "";
    
    /**
     * 申请入群方式
     */
    private int checkMode;
    
    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getVinfo() {
        return vinfo;
    }

    public void setVinfo(String vinfo) {
        this.vinfo = vinfo;
    }
    
    public int getCheckMode() {
        return checkMode;
    }
    
    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    @Override
    public String packData() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("tid", tid);
            // vinfo starts as "", so the key is always sent unless setVinfo(null) was called, in
            // which case put drops it.
            jObj.put("vinfo", vinfo);
            jObj.put("checkMode", checkMode);
            return JSONObjectInstrumentation.toString(jObj);
        } catch (JSONException e) {
            // A JSON error prints the stack trace, and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    @Override
	public int unpackData(String ext) {
		return 0;
	}

}
