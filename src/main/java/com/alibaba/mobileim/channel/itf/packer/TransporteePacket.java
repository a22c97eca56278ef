/*
 * Builds the JSON request that hands a tribe over to another member. packData writes the tid and
 * the transportee id, which first passes through the inherited encodeUserId. unpackData reads
 * nothing and returns 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取转让群的请求userid
 */
public class TransporteePacket extends AbstractUidPacker {
    /**
     * 群Id
     */
    private long tid;
    /**
     * 转让选择的人
     */
    private String transportee;

    @Override
    public String packData() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("tid", tid);
            // transportee must be set before packData. It is sent through encodeUserId from
            // AbstractUidPacker, not as the raw id.
            jObj.put("transportee", encodeUserId(transportee));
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

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getTransportee() {
        return transportee;
    }

    public void setTransportee(String transportee) {
        this.transportee = transportee;
    }
}
