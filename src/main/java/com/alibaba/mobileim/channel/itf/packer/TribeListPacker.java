/*
 * Requests the tribe list with a last-modified stamp and an optional filter of tribe types.
 * unpackData replaces the lastModified field and the held list with the reply's contents. Each
 * tribe is stored in a TribeMsgData whose generic fields are reused under other meanings.
 */
package com.alibaba.mobileim.channel.itf.packer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TribeListPacker extends AbstractUidPacker {

	private ArrayList<TribeMsgData> tribes;
	private int lastModified;
	private int[] tribeTypes;
	public int[] getTribeTypes() {
		return tribeTypes;
	}

	public void setTribeTypes(int[] types) {
		this.tribeTypes = types;
	}   
	public int getLastModified() {
        return lastModified;
    }

    public void setLastModified(int lastModified) {
        this.lastModified = lastModified;
    }   
  
    public ArrayList<TribeMsgData> getTribes() {
        return tribes;
    }

    public void setTribes(ArrayList<TribeMsgData> tribes) {
        this.tribes = tribes;
    }
    
    @Override
    public String packData() {
        JSONObject json = new JSONObject();
        try {
            json.put("lastModified", lastModified);
           if(tribeTypes!=null&&tribeTypes.length>0){
        	   JSONArray typesArray = new JSONArray();
			for (int type : tribeTypes) {
				typesArray.put(type);
			}
			json.put("tribeTypes", typesArray);
           }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();        	
        }
        return null;
    }

    @Override
    public int unpackData(String json) {
        int code = 0;
        try {

            JSONObject jsonObj = new JSONObject(json);
            
            JSONArray array = jsonObj.getJSONArray("tribes");
            lastModified = jsonObj.getInt("lastModified");
            // The same list object is reused across calls, so references obtained from getTribes
            // see the new contents.
            if(tribes == null) {
                tribes = new ArrayList<TribeMsgData>();
            } else {
                tribes.clear();
            }
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = (JSONObject) array.get(i);
                TribeMsgData tribeData = new TribeMsgData();
                // Mapping: icon to content, name to authorId, recvFlag to subType, atFlag to
                // sendTime, tid to msgId, sign to previewUrl, tribeType to atFlag and role to
                // previewText.
                tribeData.setContent(object.getString("icon"));
                tribeData.setAuthorId(object.getString("name"));
                tribeData.setSubType(object.getInt("recvFlag"));
                // atFlag is optional, and without it sendTime keeps its default.
                if(object.has("atFlag")){
                    tribeData.setSendTime(object.getInt("atFlag"));
                }
                tribeData.setMsgId(object.getLong("tid"));
                tribeData.setPreviewUrl(object.getString("sign"));
                // optInt gives 0 when tribeType is missing, so this field never fails the parse.
                tribeData.setAtFlag(object.optInt("tribeType"));
                tribeData.setPreviewText(object.getString("role"));    
               
                tribes.add(tribeData);
            }
        } catch (JSONException e) {
            code = -1;
            e.printStackTrace();
        }
        return code;
    }

}
