/*
 * Presents the half-price finance offer of a CarDetail: a link with the city id appended, a name,
 * and the offer text with the half price enlarged. It also reacts to TYPE_APPLY_CREDIT events. It
 * sends the signed credit status request and reposts the parsed result as TYPE_CREDIT_RESULT, the
 * same flow as the summary model.
 */
package com.ixmetia.car.cardetail;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.EventMessage;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.utils.SignedRequestUtil;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆详情：半价金融活动
 */
public class HalfPriceModel extends BaseViewModel {
    public String halfPriceUrl;
    public String halfPriceName;
    public SpannableString halfPriceHighlight;

    @Override
    public boolean isGoodModel(Object obj) {
        return hasHalfPrice((CarDetail) obj);
    }

    public HalfPriceModel(CarDetail carDetail) {
        if (!hasHalfPrice(carDetail)) {
            return;
        }

        // The url gets "&cityId=" plus the current city id, with "0" passed as the fallback.
        halfPriceUrl = carDetail.half_price_service.url + "&cityId=" + UserInfoUtils.getCityId("0");
        halfPriceName = carDetail.half_price_service.name;

        // 放大描述中的半价金额
        String halfPrice = carDetail.half_price_service.seller_price_half;
        String halfPriceDesc = carDetail.half_price_service.desc;
        // Both strings must be non-empty; otherwise halfPriceHighlight stays null.
        if (!TextUtils.isEmpty(halfPrice) && !TextUtils.isEmpty(halfPriceDesc)) {
            SpannableString span = new SpannableString(halfPriceDesc);

            // Only the first occurrence is enlarged. For example, desc "pay 5.5 now" with price
            // "5.5" spans index 4 to 7 at 1.5 times the size. When the price does not appear,
            // indexOf gives -1 and the text is kept unstyled.
            int start = halfPriceDesc.indexOf(halfPrice);
            int end = start + halfPrice.length();

            if (start >= 0 && end <= span.length()) {
                span.setSpan(new RelativeSizeSpan(1.5f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            halfPriceHighlight = span;
        }
    }

    /**
     * Only TYPE_APPLY_CREDIT is handled; other message types are ignored.
     */
    @Override
    public void onEventMessage(EventMessage message) {
        switch (message.what) {
            case EventMessage.TYPE_APPLY_CREDIT:
                applyCredit();
                break;
        }
    }

    /**
     * Loading is shown before sending and hidden in both callbacks. A non-success or unparsable
     * reply posts nothing, and a JSONException while building the body is only logged.
     */
    public void applyCredit() {
        ScreenUtil.showLoading();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("version", "2.0");
            requestJson.put("source", "IXMETIA");
            requestJson.put("userId", UserInfoUtils.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SignedRequestUtil.sendSigned(App.getInstance(), requestJson, "CONSUMER_CREDIT_APPPLY_STATUS_LIMIT_SERVICE_CODE", new ResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ScreenUtil.hideLoading();
                ToastUtil.showShortToast("");
            }

            @Override
            public void onResponse(String response, int id) {
                ScreenUtil.hideLoading();
                BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                if (baseBean != null && baseBean.isIs_success()) {
                    CreditBean creditBean = JsonUtils.fromJson(baseBean.getResult(), CreditBean.class);
                    eventBus.post(EventMessage.obtain(EventMessage.TYPE_CREDIT_RESULT, creditBean));
                }
            }
        });
    }

    /**
     * Only half_price_service itself is checked, so its url, name and desc may still be null.
     */
    public boolean hasHalfPrice(CarDetail carDetail) {
        return carDetail.half_price_service != null;
    }
}
