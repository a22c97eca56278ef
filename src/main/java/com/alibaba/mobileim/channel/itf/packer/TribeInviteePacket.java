/*
 * Builds the request that invites users into a tribe. packData writes the tid, the tribe type and
 * the invitee ids, turned into an array by the inherited buildUidArray. The caller supplies all
 * three through the setters. unpackData reads nothing and returns 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TribeInviteePacket extends AbstractUidPacker {
    /**
     * 群类型
     */
    private int tribeType;
    /**
     * 群id
     */
    private long tid;
    
    /**
     * 被邀请的用户
     */
    private List<String> invitees;

    @Override
    public String packData() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("tid", tid);
            jObj.put("tribeType", tribeType);
            // The invitees are not written as raw strings; they pass through buildUidArray from
            // AbstractUidPacker.
            jObj.put("invitees", buildUidArray(invitees));
            return JSONObjectInstrumentation.toString(jObj);
        } catch (JSONException e) {
            // A JSON error prints the stack trace, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int unpackData(String ext) {
       return 0;
    }

    public int getTribeType() {
        return tribeType;
    }

    public void setTribeType(int tribeType) {
        this.tribeType = tribeType;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }
    
    public List<String> getInvitees() {
        return invitees;
    }
    
    public void setInvitees(List<String> invitees) {
        this.invitees = invitees;
    }
}
