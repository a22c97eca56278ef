package com.ixmetia.car.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.ixmetia.car.bean.AddressInfoBean;
import com.ixmetia.car.bean.AddressInfoList;
import com.ixmetia.car.bean.ProvinceBean;
import com.ixmetia.chemaosdk.fapi.FapiCallback;
import com.ixmetia.ixvovia.api.AreaApi;

import java.util.ArrayList;

/**
 * The hot cities of the older city picker (pub_lib.area HOT_CITY), posted as AddressInfoList under
 * "addressInfoList" with okWhat; each hot city opens a list holding its own row. failWhat when it fails.
 */
public class AddressRequest {

	public static void requestAddressInfo(Context context, final int okWhat, final int failWhat,
			final Handler handler, RequestQueue queue) {
		AreaApi.loadHotCities(new FapiCallback<ArrayList<com.ixmetia.ixvovia.bean.ProvinceBean>>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ArrayList<com.ixmetia.ixvovia.bean.ProvinceBean> cities) {
				ArrayList<AddressInfoBean> hotCities = new ArrayList<AddressInfoBean>();
				for (com.ixmetia.ixvovia.bean.ProvinceBean city : cities) {
					ProvinceBean row = new ProvinceBean();
					row.setId(city.id);
					row.setName(city.name);
					ArrayList<ProvinceBean> rows = new ArrayList<ProvinceBean>();
					rows.add(row);
					AddressInfoBean hotCity = new AddressInfoBean();
					hotCity.setId(city.id);
					hotCity.setName(city.name);
					hotCity.setProvinceBeanList(rows);
					hotCities.add(hotCity);
				}
				AddressInfoList list = new AddressInfoList();
				list.setAddressInfoBeanList(hotCities);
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
