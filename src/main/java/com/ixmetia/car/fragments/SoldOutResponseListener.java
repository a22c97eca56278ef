package com.ixmetia.car.fragments;

import android.os.Message;

import com.android.volley.Response;
import com.ixmetia.car.bean.SellCar;
import com.ixmetia.car.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply of one page of sold cars: {"code":0,"data":{"trades":[...]}}. Each reply starts a fresh
 * soldCars list; the cars parsed (all, or those before a malformed one) are then shown through
 * message 1 of the fragment's handler.
 */
class SoldOutResponseListener implements Response.Listener<JSONObject> {

	private final SoldOutFragment fragment;

	SoldOutResponseListener(SoldOutFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		fragment.soldCars = new ArrayList<SellCar>();
		LogUtil.log("---获取到已售车辆返回数据" + response.toString());
		try {
			if (response.getInt("code") == 0) {
				JSONArray trades = response.getJSONObject("data").getJSONArray("trades");
				for (int i = 0; i < trades.length(); i++) {
					JSONObject json = trades.getJSONObject(i);
					SellCar car = new SellCar();
					try { // 处理乱码字符
						car.setCarTitle(json.getString("carTitle"));
					} catch (Exception e) {
						LogUtil.log("---------表情乱码处理----汽车名字--" + e.getMessage());
					}
					try { // 处理乱码字符
						car.setLogoUrl(json.getString("logoUrl"));
					} catch (Exception e) {
						LogUtil.log("---------表情乱码处理----汽车logo--" + e.getMessage());
					}
					car.setCarId(json.getString("carId"));
					car.setTradeId(json.getString("id"));
					car.setKmNum((float) json.getDouble("kmNum"));
					car.setFirstReg(json.getString("firstReg"));
					car.setNewCarPrice((float) json.getDouble("guidePrice"));
					car.setSellerPrice((float) json.getDouble("entryPrice"));
					fragment.soldCars.add(car);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message message = new Message();
		message.what = 1;
		fragment.handler.sendMessage(message);
	}
}
