/*
 * Sends a tribe id and its last-modified stamp, taken from TribeMsgData's msgId and status.
 * unpackData fills a TribeMsgData from the reply by reusing that class's generic fields under
 * different meanings.
 */
package com.alibaba.mobileim.channel.itf.packer;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.util.ImLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class TribeInfoPacker implements JsonPacker {

    private TribeMsgData tribeInfo;

    public TribeMsgData getTribeInfo() {
        return tribeInfo;
    }

    public void setTribeInfo(TribeMsgData tribeInfo) {
        this.tribeInfo = tribeInfo;
    }

    @Override
    public String packData() {
        JSONObject json = new JSONObject();
        try {
            json.put("tid", tribeInfo.getMsgId());
            json.put("lastModified", tribeInfo.getStatus());
            return json.toString();
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
        }

        return null;
    }

    /**
     * Creates tribeInfo if needed. Every key is required: a missing one logs and gives -1, but
     * fields already set before the failing key keep their new values.
     */
    @Override
    public int unpackData(String json) {
        int code = 0;

        try {

            JSONObject jsonObj = new JSONObject(json);
            if (tribeInfo == null) {
                tribeInfo = new TribeMsgData();
            }
            // Mapping: tid to msgId, icon to content, name to authorId, bulletin to extra,
            // memberCount to userType, lastModified to status, checkMode to tribeType, and
            // masterId to authorName.
            tribeInfo.setMsgId(jsonObj.getLong("tid"));
            tribeInfo.setContent(jsonObj.getString("icon"));
            tribeInfo.setAuthorId(jsonObj.getString("name"));
            tribeInfo.setExtra(jsonObj.getString("bulletin"));
            tribeInfo.setUserType(jsonObj.getInt("memberCount"));
            tribeInfo.setStatus(jsonObj.getInt("lastModified"));
            tribeInfo.setTribeType(jsonObj.getInt("checkMode"));
            tribeInfo.setAuthorName(jsonObj.getString("masterId"));
        } catch (JSONException e) {
            ImLogger.e("WxException", e.getMessage(), e);
            code = -1;
        }

        return code;
    }
}
