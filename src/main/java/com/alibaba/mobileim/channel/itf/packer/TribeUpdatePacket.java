/*
 * Builds a tribe update request that always carries tid and otherwise only the settings the caller
 * filled in. name, bulletin and password are written only when non-empty, and checkmode only when
 * not negative. unpackData reads nothing and returns 0.
 */
package com.alibaba.mobileim.channel.itf.packer;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class TribeUpdatePacket extends AbstractUidPacker {
	/**
	 * 群组id
	 */
	private long tid;
	/**
	 * 群tribe名称
	 */
	private String name;
	/**
	 * 群tribe简介
	 */
	private String bulletin;

	/**
	 * 验证模式
	 */
	private int checkmode;
	
	/**
	 * 密码
	 */
	private String password;

	@Override
	public String packData() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("tid", tid);
			// TextUtils.isEmpty treats null and "" alike, so a name set to "" is not sent at all.
			if (!TextUtils.isEmpty(name)) {
				jObj.put("name", name);
			}
			if (!TextUtils.isEmpty(bulletin)) {
				jObj.put("bulletin", bulletin);
			}
			// checkmode defaults to 0, so an untouched field still sends 0. setCheckmode(-1)
			// leaves the key out.
			if(checkmode >= 0) {
				jObj.put("checkmode", checkmode);
			}
			if(!TextUtils.isEmpty(password)) {
				jObj.put("password", password);
			}
			return JSONObjectInstrumentation.toString(jObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public int getCheckmode() {
		return checkmode;
	}

    public void setCheckmode(int checkmode) {
        this.checkmode = checkmode;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getBulletin() {
		return bulletin;
	}

	public void setBulletin(String bulletin) {
		this.bulletin = bulletin;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPassword() {
		return password;
	}

}
