/*
 * Requests the members of one tribe by id and last-modified stamp. unpackData refills the held
 * member list and the lastModified stamp from the reply.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.util.ImLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TribeMembersPacker implements JsonPacker {

    private int lastModified;
    private ArrayList<GroupMember> members;
    private long tid;

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<GroupMember> members) {
        this.members = members;
    }

    public int getLastModified() {
        return lastModified;
    }

    public void setLastModified(int lastModified) {
        this.lastModified = lastModified;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    @Override
    public String packData() {
        JSONObject json = new JSONObject();
        try {
            // For example, tid 7 with lastModified 3 gives {"tid":7,"lastModified":3}.
            json.put("tid", tid);
            json.put("lastModified", lastModified);
            return json.toString();
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
        }
        return null;
    }

    /**
     * "members" and "lastModified" are read before the list is cleared, so a reply missing either
     * keeps the old members. Each entry needs nick, uid and role; a missing one stops the loop
     * with -1 and leaves the entries added so far. The list object is reused across calls.
     */
    @Override
    public int unpackData(String json) {
        int code = 0;

        try {

            JSONObject jsonObj = new JSONObject(json);
            JSONArray array = jsonObj.getJSONArray("members");
            lastModified = jsonObj.getInt("lastModified");
            if (members == null) {
                members = new ArrayList<GroupMember>();
            } else {
                members.clear();
            }

            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = (JSONObject) array.get(i);
                GroupMember member = new GroupMember();
                member.setNick(object.getString("nick"));
                member.setUid(object.getString("uid"));
                member.setRole(object.getString("role"));
                members.add(member);
            }
        } catch (JSONException e) {
            code = -1;
            ImLogger.e("WxException", e.getMessage(), e);
        }

        return code;
    }
}
