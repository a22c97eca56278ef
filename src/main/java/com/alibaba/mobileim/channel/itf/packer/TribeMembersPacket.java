/*
 * Builds a tribe members request holding the tid and the member names, both given through setters.
 * unpackData reads nothing and returns 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TribeMembersPacket extends AbstractUidPacker {
    /**
     * 群组id
     */
    private long tid;
    /**
     * 群成员名称列表
     */
    private List<String> members;
    
    public void setTid(long tid) {
        this.tid = tid;
    }
    
    public void setMembers(List<String> members) {
        this.members = members;
    }

    @Override
    public String packData() {
        // Entries are staged in a map and then copied into the JSONObject, so both keys are always
        // present.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tid", tid);
        // A null list becomes an explicit JSON null. Otherwise the names go into the array as the
        // plain strings given, without encodeUserId.
        map.put("members", members == null ? JSONObject.NULL : new JSONArray(members));
        try {
            JSONObject jObj = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jObj.put(entry.getKey(), entry.getValue());
            }
            return JSONObjectInstrumentation.toString(jObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSON error this packet returns an empty string rather than null.
        return "";
    }

    @Override
	public int unpackData(String ext) {
		return 0;
	}

}
