package com.ixmetia.ixvovia.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.ixmetia.ixvovia.api.AreaApi;
import com.ixmetia.ixvovia.bean.ProvinceBean;
import com.ixmetia.ixvovia.data2.CityBrandCache;

import java.util.ArrayList;

/**
 * 加载热门城市（pub_lib.area HOT_CITY），成功时缓存并向 handler 发 okWhat，
 * data 中 "addressInfoList" 为 ArrayList&lt;ProvinceBean&gt;；失败时发 failWhat。
 */
public class AddressRequest {

	private AddressRequest() {
	}

	/**
	 * @param queue 未使用：请求走 ApiClient
	 */
	public static void request(Context context, final int okWhat, final int failWhat, final Handler handler,
			RequestQueue queue) {
		final Context appContext = context.getApplicationContext();
		AreaApi.loadHotCities(new FapiCallback<ArrayList<ProvinceBean>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ArrayList<ProvinceBean> list) {
				if (list == null) {
					handler.sendEmptyMessage(failWhat);
					return;
				}
				CityBrandCache.saveHotCities(appContext, list);
				Message message = handler.obtainMessage(okWhat);
				Bundle data = new Bundle();
				data.putSerializable("addressInfoList", list);
				message.setData(data);
				handler.sendMessage(message);
			}

			@Override
			public void onFailure(String code, String msg, Exception e) {
				handler.sendEmptyMessage(failWhat);
			}

			@Override
			public void onFinish() {
			}
		});
	}
}
