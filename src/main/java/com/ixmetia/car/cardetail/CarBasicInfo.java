/*
 * Turns a CarDetail's base_info into display-ready strings in the constructor: mileage in 万公里,
 * registration date, gearbox/emissions, listing age and a transfer label, with "-" standing in for
 * empty or "null" values. If base_info is null, the constructor sets nothing and every field stays
 * null. As an EventBus subscriber, it reacts when a transfer city is chosen. It asks
 * CarSearchApi.isTransferable about this car and that city, then posts a TYPE_TRANSFER_CITY_TEXT
 * message with the result. Both the success and the error callback post an HTML string built from
 * transferFormat.
 */
package com.ixmetia.car.cardetail;

import android.text.TextUtils;

import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.EventBusHelper;
import com.ixmetia.car.EventMessage;
import com.ixmetia.car.model.api.CarSearchApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.model.dto.TransferDto;
import com.ixmetia.ixvovia.bean.CityBean;
import com.ixmetia.chemaosdk.toolbox.LogUtil;
import com.ixmetia.chemaosdk.widget.iconfont.IconHtml;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;

public class CarBasicInfo extends BaseViewModel {
    public String moreParameterUrl;
    public String configText;
    public String carId;
    public String mileageText;
    public String firstRegText;
    public String gearboxEmissionText;
    public String paifangText;
    private CarDetail carDetail;
    public String listedTimeText;
    /**
     * HTML template whose %s is replaced by city text, followed by a red icon-font character
     * entity. The constructor parses it with IconHtml.fromHtml, while the event callbacks post it
     * unparsed.
     */
    private String transferFormat = "%s<font color=#c50000>&#xe68a;</font>";
    public String serviceUrl;
    public String serviceTitle;
    public String serviceDescription;
    public String regAreaShi;

    /**
     * Placeholder shown for any missing value, and also the marker transferText compares against.
     */
    private final String dash = "-";
    public CharSequence transferText;

    @Override
    public boolean isGoodModel(Object model) {
        // The model must be a non-null CarDetail; anything else fails the cast or hasBaseInfo.
        return hasBaseInfo((CarDetail) model);
    }

    public CarBasicInfo(CarDetail carDetail) {
        if (hasBaseInfo(carDetail)) {
            this.carDetail = carDetail;
            carId = carDetail.base_info.id;

            configText = "配置详情";
            moreParameterUrl = carDetail.base_info.more_parameter_url;

            // km_num is parsed as whole kilometres and divided by 10000 with two decimals. For
            // example, "56800" becomes 5.68, shown as "5.68万公里". Non-integer text throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(carDetail.base_info.km_num) && !"null".equals(carDetail.base_info.km_num)) {
                mileageText = new DecimalFormat("#0.00").format(Integer.parseInt(carDetail.base_info.km_num) / 10000f) + "万公里";
            } else {
                mileageText = dash;
            }

            firstRegText = orDash(carDetail.base_info.first_reg);

            // Each half is dashed on its own, so a missing emissions value gives for example
            // "自动/-".
            gearboxEmissionText = String.format("%s/%s",
                                                orDash(carDetail.base_info.gearbox_type),
                                                orDash(carDetail.base_info.emissions));

            paifangText = orDash(carDetail.base_info.paifang);

            if (TextUtils.isEmpty(carDetail.base_info.add_time)) {
                listedTimeText = dash;
            } else {
                // add_time is read as epoch seconds, so it is multiplied by 1000 before
                // subtracting from now, then divided by 86,400,000 ms. For example, a gap of
                // 259,200,000 ms gives 3, shown as "3天前". Gaps of 30 days or more fall back to
                // add_date.
                long days = (System.currentTimeMillis() - (Long.parseLong(carDetail.base_info.add_time)) * 1000) / (1000 * 3600 * 24);

                LogUtil.debug("days:" + days);

                if (days < 30) {
                    listedTimeText = days + "天前";
                } else {
                    listedTimeText = orDash(carDetail.base_info.add_date);
                }
            }

            regAreaShi = orDash(carDetail.base_info.reg_area_shi);
            // A missing registration city gives "未知". Otherwise, for example, "杭州" becomes the
            // parsed HTML "杭州可迁" followed by the icon.
            transferText = dash.equals(regAreaShi)
                           ? "未知"
                           : IconHtml.fromHtml(String.format(transferFormat, carDetail.base_info.reg_area_shi + "可迁"));

            // query_4s is optional; without it the three service fields stay null.
            if (carDetail.query_4s != null) {
                serviceUrl = carDetail.query_4s.url;
                serviceTitle = carDetail.query_4s.title;
                serviceDescription = carDetail.query_4s.description;
            }
        }
    }

    /**
     * Null, empty and the literal text "null" all map to "-".
     */
    private String orDash(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text) ? dash : text;
    }

    @Override
    @Subscribe
    public void onEventMessage(EventMessage eventMessage) {
        switch (eventMessage.what) {
            case EventMessage.TYPE_TRANSFER_CITY_CHOSEN:
                // For this message type, obj must be a CityBean.
                final CityBean cityBean = (CityBean) eventMessage.obj;

                // Asynchronous: the label arrives later through EventBus, not through any field of
                // this object.
                CarSearchApi.isTransferable(carId, cityBean.id, new LoadingCallback<TransferDto>(false) {
                    @Override
                    public void onSuccess(TransferDto data) {
                        onTransferLoaded(data);
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        EventBusHelper.post(EventMessage.TYPE_TRANSFER_CITY_TEXT, String.format(transferFormat,
                                                                cityBean.name + "未知"));
                    }

                    public void onTransferLoaded(TransferDto transferDto) {
                        String text = "未知";
                        // is_transfer 1 means 可迁, 2 means 不可迁, and any other value keeps 未知.
                        if (transferDto.is_transfer == 1) {
                            text = "可迁";
                        } else if (transferDto.is_transfer == 2) {
                            text = "不可迁";
                        }

                        EventBusHelper.post(EventMessage.TYPE_TRANSFER_CITY_TEXT,
                                            String.format(transferFormat, cityBean.name + text));
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * A null carDetail throws NullPointerException here.
     */
    public boolean hasBaseInfo(CarDetail carDetail) {
        return carDetail.base_info != null;
    }
}
