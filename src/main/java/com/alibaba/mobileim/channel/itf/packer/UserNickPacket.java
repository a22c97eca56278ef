/*
 * Builds the request that sets a user's nick inside a tribe. packData writes the tid, the encoded
 * user id and the nick, all from the setters. unpackData reads nothing and returns 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.wxlib.util.Base64Util;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNickPacket implements JsonPacker {
    private long tid;
    private String userId;
    private String nick;

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String packData() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("tid", tid);
            // userId must be set before packData. It is lowercased first, so "AbC" becomes "abc"
            // before encoding. A null userId throws NullPointerException, which the JSONException
            // catch does not handle.
            String uid = userId.toLowerCase();
            jObj.put("uid", Base64Util.fetchEcodeLongUserId(uid));
            // A null nick removes the key, because org.json's put drops null values.
            jObj.put("nick", nick);
            return JSONObjectInstrumentation.toString(jObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

	@Override
	public int unpackData(String ext) {
		return 0;
	}

}
