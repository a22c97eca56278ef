/*
 * Builds the request that sets a tribe member's level. packData writes the tid, the member id
 * encoded through the inherited encodeUserId, and the level. unpackData reads nothing and returns
 * 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class TribeMemberLevelPacket extends AbstractUidPacker {
    /**
     * 群tribe
     */
    private Long tid;

    /**
     * 要设置权限的用户
     */
    private String member;

    /**
     * 该成员的权限等级
     */
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    
    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    @Override
    public String packData() {
        JSONObject jObj = new JSONObject();
        try {
            // tid is a boxed Long. If it is never set, org.json's put drops the key instead of
            // writing 0.
            jObj.put("tid", tid);
            jObj.put("member", encodeUserId(member));
            jObj.put("level", level);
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
