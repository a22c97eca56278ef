/*
 * Fetches one car's details for a trade id and the device id with a Volley GET, builds a FindCar
 * bean from the reply and reports the outcome to the caller's Handler. A reply with status 1 and a
 * data object always counts as success: the listener copies the fields it finds from "car", an
 * optional dealer block from "user_b", the numeric prices and the trade id, then posts the bean
 * under "CarInfo" with the success code. Any other status, a JSON error while parsing, or a Volley
 * error posts a bare message with the error code.
 */
package com.ixmetia.car.request;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.ShopBean;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.CarListUrlMatcher;
import com.ixmetia.car.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoLoader {

	/*
	 * 获取车辆信息
	 */
	public static void loadCarInfo(final Activity activity,
			final int mSuccMsgWhat, final int mErrorMsgWhat,
			final Handler handler, RequestQueue mRequestQueue, String tradeId) {
		String carInfo = ApiUrls.getApiFunc1103Url();
		// The parameters are joined with "&", so the base URL must already carry a query part; the
		// trade id is appended as given.
		carInfo = carInfo + "&trade_id=" + tradeId + "&uuid=" + App.deviceId;
		Logger.debug("----获取车辆信息请求参数-----------------" + carInfo);

		JsonObjectRequest request = new JsonObjectRequest(
				com.android.volley.Request.Method.GET, carInfo, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						handleResponse(response);

					}

					private void handleResponse(JSONObject response) {
						Logger.debug("-----获取车辆信息son------------------"
								+ JSONObjectInstrumentation.toString(response));
						try {
							// getJSONObject throws when "data" is not an object, so that case goes
							// to the catch block and posts the error code.
							if (response.getInt("status") == 1&&response.has("data") && response.getJSONObject("data")!=null) {
								JSONObject data = response
										.getJSONObject("data");
								// The bean is built even when "car" is absent, so
								// {"status":1,"data":{"trade":{"id":"7"}}} still posts success
								// with only trade id "7" set.
								FindCar mCar = new FindCar();
								if (data.has("car") && data.getJSONObject("car")!=null) {
									// ----------------车辆信息处理---------//
									JSONObject car = data.getJSONObject("car");

									if (car.has("id")) {
										// getString also returns numbers as text, so an id of 15
										// is stored as "15".
										String carId = car.getString("id");
										if (carId != null) {
											mCar.setCarId(carId);
										}
									}

									if (car.has("name")) {
										String carName = car.getString("name");
										if (carName != null) {
											// The same name fills both the name and the title.
											mCar.setCarName(carName);
											mCar.setCarTitle(carName);
										}
									}

									if (car.has("first_reg")) {
										String firstReg = car
												.getString("first_reg");
										if (firstReg != null) {
											mCar.setFirstReg(firstReg);
										}
									}

									if (car.has("car_certification")) {

										String strCar_certification = car
												.getString("car_certification");
										// Unlike the fields around it, the certification is copied
										// with no null check.
										mCar.setCertification(strCar_certification);
									}
									if (car.has("cert_type")) {
										String cert_type = car
												.getString("cert_type");
										if (cert_type != null) {
											mCar.setCert_type(cert_type);
										}
									}

									if (car.has("reg_area_shi")) {
										String regAreaShi = car
												.getString("reg_area_shi");
										if (regAreaShi != null) {
											mCar.setRegAreaCName(regAreaShi);
										}
									}

									if (car.has("logo")) {
										String logoUrl = car.getString("logo");
										if (logoUrl != null) {
											mCar.setLogoUrl(logoUrl);
										}
									}

									// ------------获取经销商信息------------
									if (car.has("user_b")) {
										// user_b needs name, rank and address. If any one is
										// missing, the call throws, which aborts the whole
										// response with the error message sent.
										JSONObject user_b = car
												.getJSONObject("user_b");
										ShopBean shopBean = new ShopBean();
										shopBean.name = user_b
												.getString("name");
										shopBean.rank = user_b
												.getString("rank");
										shopBean.address = user_b
												.getString("address");
										// The dealer is kept on the bean's public user_b field
										// rather than through a setter.
										mCar.user_b = shopBean;

									}

									// ---------------价格信息-----------------
									if (car.has("seller_price")) {
										String sellerPrice = car
												.getString("seller_price");
										// The price is set only when CarListUrlMatcher.isNumeric
										// accepts the text; for example, if "12.5" passes, 12.5f
										// is stored, and a rejected value leaves the bean's price
										// untouched.
										if (sellerPrice != null && CarListUrlMatcher.isNumeric(sellerPrice)) {
											mCar.setSellerPrice(Float
													.parseFloat(sellerPrice));
										}
									}
									// 新车裸车价
									if (car.has("newcarprice")) {
										String newCarPrice = car
												.getString("newcarprice");
										if (newCarPrice != null) {
											if (CarListUrlMatcher.isNumeric(newCarPrice)) {
												mCar.setNewCarPrice(Float
														.parseFloat(newCarPrice));
											}

										}
									}

								}

								// "trade" is read on its own, whether or not "car" was present.
								if (data.has("trade") && data.getJSONObject("trade")!=null) {
									JSONObject trade = data
											.getJSONObject("trade");
									if (trade.has("id")) {
										// This local belongs to the listener, so the id stored
										// comes from the reply, not from the method's tradeId
										// parameter.
										String tradeId = trade.getString("id");
										if (tradeId != null) {
											mCar.setTradeId(tradeId);
										}
									}
								}

								if (mCar != null) {
									// 成功
									Message msg = new Message();
									Bundle bundle = new Bundle();
									// Receivers read the bean back under the key "CarInfo", and
									// putSerializable requires FindCar to be Serializable.
									bundle.putSerializable("CarInfo", mCar);
									msg.setData(bundle);
									msg.what = mSuccMsgWhat;
									handler.sendMessage(msg);
								} else {
									// 失败
									Message msg = new Message();
									msg.what = mErrorMsgWhat;
									handler.sendMessage(msg);
								}
							} else {
								// 失败
								Message msg = new Message();
								msg.what = mErrorMsgWhat;
								handler.sendMessage(msg);

							}
						} catch (JSONException e) {

							// A JSON error anywhere above ends here, and the handler is told
							// of the failure.
							e.printStackTrace();
							Message msg = new Message();
							msg.what = mErrorMsgWhat;
							handler.sendMessage(msg);
						}

					}

				}, new Response.ErrorListener() {

					// Unlike the other loaders, this listener does not follow redirects; every
					// Volley error posts the error code.
					@Override
					public void onErrorResponse(VolleyError error) {
						// 失败
						Message msg = new Message();
						msg.what = mErrorMsgWhat;
						handler.sendMessage(msg);

					}

				});

		// The tag lets a caller cancel this request with cancelAll("GET_CARINFO_REQ").
		request.setTag("GET_CARINFO_REQ");// 设置TAG
		mRequestQueue.add(request);// 将请求添加到队列中

	}

}
