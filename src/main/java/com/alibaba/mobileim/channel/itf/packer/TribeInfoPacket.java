/*
 * Requests tribe info by tid through packData and unpacks the reply into a TribeMsgData that is
 * kept across calls. setTid must be called before unpackData, which copies the tid into the info
 * object's message id. Each reply key is stored in a TribeMsgData field with a different name, so
 * readers of getInfo must follow that mapping.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class TribeInfoPacket implements JsonPacker {
	
	private long tid;
	
    /**
     * Created on the first unpack and reused after that, so a key absent from a later reply keeps
     * its earlier value.
     */
    private TribeMsgData info;

    public void setTid(long tid) {
        this.tid = tid;
    }

	public TribeMsgData getInfo() {
        return info;
    }

    @Override
    public String packData() {
    	JSONObject jObj = new JSONObject();
        try {
            jObj.put("tid", tid);      
            return JSONObjectInstrumentation.toString(jObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int unpackData(String ext) {
        try {
            JSONObject jObj = JSONObjectInstrumentation.init(ext);
            if(info == null) {
                info = new TribeMsgData();
            }

            info.setMsgId(tid);
            
            // Key to field mapping: name goes to authorId, nick to extData, role to previewText,
            // tribeType to atFlag, checkMode to tribeType, atFlag to sendTime and recvFlag to
            // subType.
            if (jObj.has("name")) {
                info.setAuthorId(jObj.getString("name"));
            }
            if (jObj.has("nick")) {
                info.setExtData(jObj.getString("nick"));
            }
            if (jObj.has("role")) {
                info.setPreviewText(jObj.getString("role"));
            }
            if (jObj.has("tribeType")) {
                info.setAtFlag(jObj.getInt("tribeType"));
            }
            if (jObj.has("checkMode")) {
                info.setTribeType(jObj.getInt("checkMode"));
            }
            if (jObj.has("atFlag")) {
                info.setSendTime(jObj.getInt("atFlag"));
            }
            if (jObj.has("recvFlag")) {
                info.setSubType(jObj.getInt("recvFlag"));
            }
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
            // Keys read before the failing one stay stored in info.
            return -1;
        }
        return 0;
    }

}
