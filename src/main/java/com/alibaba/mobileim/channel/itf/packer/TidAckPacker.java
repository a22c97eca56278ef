/*
 * Serializes the group id set through setTid as the JSON object {"tid": tid}; unpackData ignores
 * its input and returns 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class TidAckPacker  extends AbstractUidPacker {
    private long tid;

    public TidAckPacker() {
    }

    @Override
    public String packData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tid",tid);
            return jsonObject instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when building the JSON throws, so callers get null instead of a body.
        return null;
    }

    @Override
    public int unpackData(String content) {
        return 0;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }
}
