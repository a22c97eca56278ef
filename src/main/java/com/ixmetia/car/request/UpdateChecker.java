package com.ixmetia.car.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmetia.car.bean.APKUpdateManage;
import com.ixmetia.chemaosdk.IxmetiaApplication;
import com.ixmetia.chemaosdk.toolbox.DeviceUtil;

import org.json.JSONObject;

/**
 * 检查新版本：GET url，返回 {"status":1,"data":{"url","forceUpdate","versionCode","content"}}。
 * 版本号大于本应用时向 handler 发 okWhat，data 中 "ApkUpdate" 为 APKUpdateManage；没有新版本发 noneWhat；
 * 请求或解析失败发 failWhat。
 */
public class UpdateChecker {

	private UpdateChecker() {
	}

	public static void checkUpdate(RequestQueue queue, final Handler handler, String url, final int okWhat,
			final int failWhat, final int noneWhat) {
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response.optInt("status") != 1 || response.optJSONObject("data") == null) {
							handler.sendEmptyMessage(failWhat);
							return;
						}
						JSONObject data = response.optJSONObject("data");
						APKUpdateManage update = new APKUpdateManage();
						update.setApkUpdateUrl(data.optString("url"));
						update.setForceUpdate(data.optInt("forceUpdate"));
						update.setApkVersionCode(data.optInt("versionCode"));
						update.setUpdateContent(data.optString("content"));
						if (update.getApkVersionCode() <= DeviceUtil.getVersionCode(IxmetiaApplication.getInstance())) {
							handler.sendEmptyMessage(noneWhat);
							return;
						}
						Message msg = handler.obtainMessage(okWhat);
						Bundle bundle = new Bundle();
						bundle.putSerializable("ApkUpdate", update);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handler.sendEmptyMessage(failWhat);
					}
				});
		queue.add(request);
	}
}
