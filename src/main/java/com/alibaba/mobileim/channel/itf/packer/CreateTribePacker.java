/*
 * Builds the create-tribe request from the type, name, bulletin, encoded member list and, for some
 * types, check mode. unpackData reads the server reply back into the same instance, filling tid
 * and tribeName and possibly replacing bulletin.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.util.ImLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateTribePacker extends AbstractUidPacker {

    private String name;
    private String bulletin;
    private List<String> members;
    private String tribeName;
    private int tribeType;
    private int checkMode;    
    

    public int getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(int checkMode1) {
        this.checkMode = checkMode1;
    }

    public String getTribeName() {
        return tribeName;
    }

    public void setTribeName(String tribeName1) {
        this.tribeName = tribeName1;
    }

    public int getTribeType() {
        return tribeType;
    }

    public void setTribeType(int tribeType1) {
        this.tribeType = tribeType1;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getBulletin() {
        return bulletin;
    }

    public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	/**
	 * Filled by unpackData; getTid reads it after a reply.
	 */
	private long tid;

    @Override
    public String packData() {
        JSONObject json = new JSONObject();
        String jsonStr = "";
        try {
            json.put("tribeType", tribeType);
            json.put("name", name);
            json.put("bulletin", bulletin);
            json.put("members", buildUidArray(members));
            // The check mode is sent for every type except 1. For example, type 0 with checkMode 2
            // adds "checkmode":2, while type 1 omits the key.
            if (tribeType != 1) {
                json.put("checkmode", checkMode);
            }
            jsonStr = json.toString();
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
        }
        return jsonStr;
    }

    @Override
    public int unpackData(String json) {
    	ImLogger.i("CreateTribePacker", "CreateTribePacker unpackData ="+json);
		try {
			JSONObject jsonObj = new JSONObject(json);
			// optLong gives 0 for a missing tid, which leads to the -1 result below.
			tid = jsonObj.optLong("tid");
            // Always overwritten, and it becomes "" when the key is absent. bulletin changes only
            // when the reply contains it.
            tribeName = jsonObj.optString("tribeName");
            if(jsonObj.has("bulletin"))
            	bulletin = jsonObj.optString("bulletin");
            // -1 means the parsed reply has no non-zero tid; otherwise 0 is returned.
            if (tid == 0) {
                return -1;
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return 0;
    }

}
