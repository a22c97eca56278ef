/*
 * Keeps the trade id and builds the same brand, model, area, gearbox and price filter as the trade
 * filter model. When an event carrying the price-drop type arrives, it sends a GET request through
 * the app-wide Volley queue to register a reminder. A loading indicator stays up until the
 * response or error callback, which then shows a toast. Events reach onEventMessage only while
 * this instance is registered with the event bus.
 */
package com.ixmetia.car.cardetail;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.EventMessage;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.CarFilterOptions;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易提醒
 */
public class TradeReminderViewModel extends BaseViewModel {
    public String tradeId;//交易id
    public FiltrateCondition tradeFilter;

    public TradeReminderViewModel(CarDetail model) {
        if (hasTradeAndBaseInfo(model)) {
            tradeId = model.trade_info.trade_id;
            tradeFilter = new FiltrateCondition();
            tradeFilter.brand = model.base_info.brand_id;
            tradeFilter.brandName = model.base_info.brand_name;
            tradeFilter.model = model.base_info.model_id;
            tradeFilter.modelName = model.base_info.model_name;
            tradeFilter.section = model.base_info.reg_area_c;
            tradeFilter.section_name = model.base_info.reg_area_shi;
            // Last matching transmission name wins; a null gearbox_type throws
            // NullPointerException.
            for (int i = 0; i < CarFilterOptions.transmissionNames.length; i++) {
                if (CarFilterOptions.transmissionNames[i].contains(model.base_info.gearbox_type)) {
                    tradeFilter.gearbox_type = CarFilterOptions.transmissionCodes[i];
                }
            }
            // Empty price counts as 0, otherwise it is scaled down by 10000; "85000" gives 8.5.
            float price = (TextUtils.isEmpty(model.base_info.seller_price) ? 0 : Integer.parseInt(model.base_info.seller_price)) / 10000f;
            for (int i = 0; i < CarFilterOptions.priceBounds.length; i++) {
                // First bound at or above the price picks the range one index further on; above
                // every bound the fallback below applies.
                if (CarFilterOptions.priceBounds[i] >= price) {
                    tradeFilter.price = CarFilterOptions.priceRanges[i + 1];
                    break;
                }
            }
            if (tradeFilter.price == null) {
                tradeFilter.price = CarFilterOptions.priceRanges[CarFilterOptions.priceRanges.length - 2];
            }
        }
    }

    @Override
    public boolean isGoodModel(Object model) {
        return hasTradeAndBaseInfo((CarDetail) model);
    }

    @Subscribe
    @Override
    public void onEventMessage(EventMessage eventMessage) {
        // Only the price-drop type triggers a request; every other type is ignored.
        switch (eventMessage.what) {
            case EventMessage.TYPE_PRICE_DROP_REMINDER:
                sendReminder();
                break;
        }
    }

    public void sendReminder() {
        // Shown before the request is queued; both callbacks hide it, so each outcome clears it.
        ScreenUtil.showLoading();
        // Values are concatenated without URL encoding, and a null tradeId appears as the text
        // "null"; the mobile number is sent both as mobile and as name.
        String url = ApiUrls.buildApiUrl(1125) +
                "&trade_id=" +
                tradeId +
                "&mobile=" +
                UserInfoUtils.getMobile() +
                "&user_id=" +
                UserInfoUtils.getUserId() +
                "&name=" +
                UserInfoUtils.getMobile() +
                "&dss_uuid=" +
                App.deviceId;
        JsonObjectRequest subscribeReminderRequest = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden before parsing so the indicator clears even when the body cannot
                        // be read.
                        ScreenUtil.hideLoading();
                        try {
                            // Only a status string equal to "1" counts as success; a missing
                            // status key throws JSONException, which is reported as failure below.
                            if ("1".equals(response.getString("status"))) {
                                ToastUtil.showShortToast("提醒成功");
                            } else {
                                ToastUtil.showShortToast("提醒失败，请稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast("提醒失败，请稍后再试");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ScreenUtil.hideLoading();
                        // Network and HTTP errors produce the same failure toast as a bad status.
                        ToastUtil.showShortToast("提醒失败，请稍后再试");
                    }
                }
        );
        // The request runs asynchronously and Volley delivers both callbacks on the main thread,
        // so the toasts and indicator calls happen there.
        App.getInstance().getRequestQueue().add(
                subscribeReminderRequest);
    }

    /**
     * Same rule as the constructor guard: both base_info and trade_info must be non-null.
     */
    public boolean hasTradeAndBaseInfo(CarDetail model) {
        return model.base_info != null && model.trade_info != null;
    }
}
