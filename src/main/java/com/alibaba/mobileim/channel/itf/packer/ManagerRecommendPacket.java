/*
 * Holds a tribe manager's recommendation reply (tid, manager, recommender, validate code and
 * result), which the caller fills in through the setters. packData serialises these fields to a
 * JSON string. unpackData reads nothing and returns 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class ManagerRecommendPacket implements JsonPacker {
    private long tid;
    private String manager;
    private String recommender;
    private String validatecode;
    private int result;
    
    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }
    
    public String getRecommender() {
        return recommender;
    }
    
    public void setRecommender(String recommender) {
        this.recommender = recommender;
    }
    
    public String getValidateCode() {
        return validatecode;
    }
    
    public void setValidateCode(String validatecode) {
        this.validatecode = validatecode;
    }
    
    public int getResult() {
        return result;
    }
    
    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String packData() {
        // org.json's put removes a key whose value is null, so an unset string field is left out
        // of the output. tid and result are always written, as 0 if never set.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("tid", tid);
            jObj.put("manager", manager);
            jObj.put("recommender", recommender);
            jObj.put("validatecode", validatecode);
            jObj.put("result", result);
            return JSONObjectInstrumentation.toString(jObj);
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
        }
        // Reached only when a put throws, after the error has been logged.
        return null;
    }

	@Override
	public int unpackData(String ext) {
		return 0;
	}

}
