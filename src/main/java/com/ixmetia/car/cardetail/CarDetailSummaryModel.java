/*
 * Builds the price and tag block of the car detail page from a CarDetail and handles two follow-up
 * actions. The constructor reads base_info, promotions, loan, dealer identity and service entries
 * once into display fields, turning integer price amounts into ten-thousands strings.
 * onEventMessage runs submitBooking for a price-drop reminder and applyCredit for a credit
 * application. applyCredit sends a signed JSON request and reposts the parsed credit result as
 * TYPE_CREDIT_RESULT. submitBooking sends a Volley GET built from tradeId and the stored user
 * profile.
 */
package com.ixmetia.car.cardetail;

import android.text.Spanned;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.EventMessage;
import com.ixmetia.car.finance.bean.BaseBean;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.engine.callback.ResponseCallback;
import com.ixmetia.car.finance.utils.JsonUtils;
import com.ixmetia.car.finance.utils.SignedRequestUtil;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.request.RedirectErrorListener;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;
import com.ixmetia.chemaosdk.widget.iconfont.IconHtml;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆详情：车辆的价格、运营以及基础信息
 */
public class CarDetailSummaryModel extends BaseViewModel {
    /**
     * Null when trade_info is missing, in which case string concatenation in submitBooking writes
     * the text null into the URL.
     */
    public String tradeId;

    public Spanned title;
    public Spanned promotionText;
    public boolean hasLoan;
    public boolean isMerchant;
    public boolean isPersonalSource;
    public boolean isCertified;
    public boolean hasFactoryQa;

    public String priceSummary;

    public Spanned halfPriceText;
    public String halfPriceDesc;
    public String halfPriceUrl;
    public String halfPriceName;

    public String serviceDesc;
    public String serviceUrl;
    public String serviceName;

    @Override
    public boolean isGoodModel(Object obj) {
        return hasBaseInfo((CarDetail) obj);
    }

    public CarDetailSummaryModel(CarDetail carDetail) {
        if (!hasBaseInfo(carDetail)) {
            return;
        }

        tradeId = carDetail.trade_info != null ? carDetail.trade_info.trade_id : null;
        // The title is parsed as HTML through IconHtml, so markup in it renders as styled text.
        title = IconHtml.fromHtml(carDetail.base_info.title);
        // Only the first promotion with p_type "1" is used; promotionText stays null when none
        // matches.
        if (carDetail.car_dealer_promotion != null && carDetail.car_dealer_promotion.size() > 0) {
            for (CarBase.Promotion promotion : carDetail.car_dealer_promotion) {
                if ("1".equals(promotion.p_type)) {
                    promotionText = IconHtml.fromHtml(promotion.content);
                    break;
                }
            }
        }
        hasLoan = carDetail.loan != null && "1".equals(carDetail.loan.loan_enable_type);
        isMerchant = carDetail.user_b != null && "2".equals(carDetail.user_b.identity);
        // A personal source needs car_source_user_type "4" and a non-merchant seller, so a dealer
        // account with that type does not count as personal.
        isPersonalSource = "4".equals(carDetail.base_info.car_source_user_type) && !isMerchant;
        isCertified = "1".equals(carDetail.base_info.car_certification);
        // factory_qa_range_type must parse to an integer above 0. An empty value gives false
        // without parsing, and a non-numeric one throws NumberFormatException.
        hasFactoryQa = !TextUtils.isEmpty(carDetail.base_info.factory_qa_range_type) && Integer.parseInt(carDetail.base_info.factory_qa_range_type) > 0;

        // 计算总价减入手价
        DecimalFormat df = new DecimalFormat("#0.00");
        // Each price arrives as an integer string, and an empty field counts as 0.
        int sellerPrice = TextUtils.isEmpty(carDetail.base_info.seller_price) ? 0 : Integer.parseInt(carDetail.base_info.seller_price);
        int newCarPrice = TextUtils.isEmpty(carDetail.base_info.new_car_price) ? 0 : Integer.parseInt(carDetail.base_info.new_car_price);
        int newCarPriceTax = TextUtils.isEmpty(carDetail.base_info.new_car_price_tax) ? 0 : Integer.parseInt(carDetail.base_info.new_car_price_tax);
        // 总价，含购置税
        int carTotalTaxAll = TextUtils.isEmpty(carDetail.base_info.new_car_price_with_tax) ? 0 : Integer.parseInt(carDetail.base_info.new_car_price_with_tax);
        // 直降，含购置税
        int carTotalDrop = Math.max(0, carTotalTaxAll - sellerPrice);

        // The total with tax and the tax amount are divided by 10000 and shown with two decimals;
        // for example 156800 gives 15.68.
        priceSummary = String.format("",
                df.format((float)carTotalTaxAll / 10000),
                df.format((float)newCarPriceTax / 10000));

        // With a half-price service, the seller price becomes a small grey total line and the
        // service fields are filled. Without one, the price is shown large in red and those fields
        // stay null.
        if (carDetail.half_price_service != null) {
            halfPriceText = IconHtml.fromHtml(String.format("<font size=12 color=#999999>总价%s万</font>", df.format((float)sellerPrice / 10000)));
            halfPriceDesc = carDetail.half_price_service.desc;
            // "&cityId=" is appended directly, so the service url must already carry a query
            // string; getCityId is given "0" as its fallback.
            halfPriceUrl = carDetail.half_price_service.url + "&cityId=" + UserInfoUtils.getCityId("0");
            halfPriceName = carDetail.half_price_service.name;
        } else {
            halfPriceText = IconHtml.fromHtml(String.format("<font size=18 color=#c50000>%s万</font>", df.format((float)sellerPrice / 10000)));
        }

        // Only the first service entry is read.
        if (carDetail.service != null && carDetail.service.size() > 0) {
            serviceDesc = carDetail.service.get(0).describe;
            serviceUrl = carDetail.service.get(0).url;
            serviceName = carDetail.service.get(0).name;
        }
    }

    @Subscribe
    @Override
    public void onEventMessage(EventMessage message) {
        switch (message.what) {
            case EventMessage.TYPE_PRICE_DROP_REMINDER:
                submitBooking();
                break;

            case EventMessage.TYPE_APPLY_CREDIT:
                applyCredit();
                break;
        }
    }

    /**
     * Shows loading, then sends version, source and user id as a signed request under the credit
     * status service code. Loading is hidden in both callbacks.
     */
    public void applyCredit() {
        ScreenUtil.showLoading();
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("version", "2.0");
            requestJson.put("source", "IXMETIA");
            requestJson.put("userId", UserInfoUtils.getUserId());
        } catch (JSONException e) {
            // A JSONException from put is only logged, and the request is still sent with whatever
            // keys were added before it.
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
                // Only a parsed, successful reply posts TYPE_CREDIT_RESULT, carrying the
                // CreditBean parsed from its result field; a failed or unparsable reply only hides
                // loading.
                if (baseBean != null && baseBean.isIs_success()) {
                    CreditBean creditBean = JsonUtils.fromJson(baseBean.getResult(), CreditBean.class);
                    eventBus.post(EventMessage.obtain(EventMessage.TYPE_CREDIT_RESULT, creditBean));
                }
            }
        });
    }

    /**
     * Builds a GET URL from API id 1125, tradeId, the user's mobile number and id, and the device
     * id, then queues it on the shared Volley request queue.
     */
    public void submitBooking() {
        ScreenUtil.showLoading();
        String bookingUrl = ApiUrls.buildApiUrl(1125) + "&trade_id=" + tradeId
                + "&mobile=" + UserInfoUtils.getMobile() + "&user_id=" + UserInfoUtils.getUserId()
                + "&name=" + UserInfoUtils.getMobile() + "" + App.deviceId;
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                ScreenUtil.hideLoading();
                try {
                    // Only status "1" counts as success. Any other status, or a reply without that
                    // key, goes to the failure toasts; the missing key case passes through the
                    // JSONException catch.
                    if ("1".equals(jsonObject.getString("status"))) {
                        ToastUtil.showShortToast("");
                    } else {
                        ToastUtil.showShortToast("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("");
                }
            }
        };
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, bookingUrl, null, responseListener,
                new RedirectErrorListener(responseListener, App.getInstance().getRequestQueue()) {
                    @Override
                    public void handleError(VolleyError error) {
                        ScreenUtil.hideLoading();
                        ToastUtil.showShortToast("");
                    }
                }
        );
        App.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Only base_info is checked here; trade_info, promotions, loan, user_b, half_price_service and
     * service are each null-checked in the constructor.
     */
    public boolean hasBaseInfo(CarDetail carDetail) {
        return carDetail.base_info != null;
    }
}
