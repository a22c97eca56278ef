/*
 * Reads a join request that a tribe manager receives. It holds the tid, the requester name,
 * recommender, validate code, manager, ack id and tribe type, each with a getter and a setter. All
 * seven keys are required. unpackData returns -1 at the first missing or mistyped key and 0 once
 * all are read. packData returns null.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收管理员收到的申请消息
 */
public class TribeJoinRequestPacket implements JsonPacker {
    private long tid;
    private String name;
    private String recommender;
    private String validatecode;
    private String manager;
    private String ackId;
    private int tribeType;
    
    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getTribeType() {
        return tribeType;
    }
    
    public void setTribeType(int tribeType) {
        this.tribeType = tribeType;
    }
    
    public String getAckId() {
        return ackId;
    }
    
    public void setAckId(String ackId) {
        this.ackId = ackId;
    }
    
    public String getManager() {
        return manager;
    }
    
    public void setManager(String manager) {
        this.manager = manager;
    }

    @Override
    public String packData() {
        return null;
    }

    @Override
    public int unpackData(String ext) {
        // Fields are assigned in order, so on failure the ones before the bad key hold new values
        // and the rest keep their old ones. A missing validatecode, for example, leaves tid, name
        // and recommender updated.
        try {
            JSONObject jObj = JSONObjectInstrumentation.init(ext);
            // org.json's getLong and getInt also accept a number sent as a numeric string.
            tid = jObj.getLong("tid");
            // The ids read here are stored as received; unlike fromId in the message packets, they
            // are not decoded through Base64Util.
            name = jObj.getString("name");
            recommender = jObj.getString("recommender");
            validatecode = jObj.getString("validatecode");
            manager = jObj.getString("manager");
            ackId = jObj.getString("ackId");
            tribeType = jObj.getInt("tribeType");
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
            return -1;
        }
        return 0;
    }

}
