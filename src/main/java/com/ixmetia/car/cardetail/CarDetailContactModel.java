/*
 * Holds the contact bar state of the car detail page: favourite toggle, phone text, chat
 * consultation and sharing. The constructor reads a CarDetail once into public fields and keeps
 * the CarDetail and Activity for later calls. startConsult opens a seller chat directly when the
 * chat client is already logged in. Otherwise it goes through loginIm, which fetches chat
 * credentials, logs in and then calls sendImMessage. toggleFavourite sends a follow request and,
 * on success, flips isFavourite and posts a change event. onEventMessage handles share requests by
 * building a share link and text from the same CarDetail.
 */
package com.ixmetia.car.cardetail;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.ixmetia.car.BaseViewModel;
import com.ixmetia.car.EventMessage;
import com.ixmetia.car.R;
import com.ixmetia.car.bean.IMAccount;
import com.ixmetia.car.bean.SellerIm;
import com.ixmetia.car.model.api.FavouriteApi;
import com.ixmetia.car.model.api.ImApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.ResultCallback;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.model.dto.Favourite;
import com.ixmetia.car.openim.IMManager;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.AnalyticsUtils;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.ImageUrlBuilder;
import com.ixmetia.car.utils.Logger;
import com.ixmetia.car.utils.ScreenUtil;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.wxapi.WebPageShareHelper;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 车辆详情：联系方式相关的模型
 */
public class CarDetailContactModel extends BaseViewModel {
    /**
     * Follower count from the latest successful favourite toggle; stays 0 until then, and is 0
     * when the server sends an empty count.
     */
    public int followCount;
    public String tradeId;
    public CarDetail carDetail;
    public String carName;
    public String promotionHtml;
    public boolean isFavourite;
    public String storePhone;
    /**
     * Holds either the plain configured phone label or a spannable copy of it, chosen in the
     * constructor.
     */
    public CharSequence phoneText;
    public String imText;
    /**
     * Seller price in ten-thousands with two decimals, filled by the constructor and used as the
     * price on the chat car card.
     */
    private String priceText;
    /**
     * Used to open the chat screen; it stays null when the constructor returned early.
     */
    private Activity activity;

    /**
     * These three come from the first service entry only and stay null when the service list is
     * null or empty.
     */
    public String serviceDesc;
    public String serviceUrl;
    public String serviceName;

    /**
     * A null object passes the cast and fails the check; an object of another type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean isGoodModel(Object obj) {
        return hasDetail((CarDetail) obj);
    }

    public CarDetailContactModel(CarDetail carDetail, Activity activity) {
        // A null detail leaves every field at its default, including carDetail and activity.
        if (!hasDetail(carDetail)) {
            return;
        }

        // 获取当前Activity的对象引用
        this.activity = activity;

        this.carDetail = carDetail;

        // Scans dealer promotions in order and keeps only the first one whose p_type is "1";
        // promotionHtml stays null when none matches.
        if (carDetail.car_dealer_promotion != null && carDetail.car_dealer_promotion.size() > 0) {
            for (CarBase.Promotion promotion : carDetail.car_dealer_promotion) {
                if ("1".equals(promotion.p_type)) {
                    // Wraps the icon string resource in size14 tags and the promotion content in
                    // size12 tags, each inside a font tag.
                    promotionHtml = "<font><size14>" + ScreenUtil.getContext().getString(R.string.icon_promotion)
                            + "</size></font><font><size12>" + promotion.content + "</size></font>";
                    break;
                }
            }
        }
        // base_info must be non-null here, because carName and tradeId are read from it without a
        // check.
        carName = carDetail.base_info.name;

        tradeId = carDetail.base_info.id;
        // storePhone is null when there is no user_b.
        storePhone = carDetail.user_b != null ? carDetail.user_b.experience_store_phone : null;
        // The phone label comes from the stored setting CarDetail_Consult_Phone, with an empty
        // string as the default.
        String phone = UserInfoUtils.getString("CarDetail_Consult_Phone", "");
        SpannableString spannableString = new SpannableString(phone + "");
        // The 11dp AbsoluteSizeSpan (the true flag means dip units) runs from phone.length() to
        // the end of the spannable text.
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), phone.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spannable version is used only when user_b exists and has a non-empty
        // experience_store_phone; otherwise the plain string is shown.
        phoneText = carDetail.user_b == null || TextUtils.isEmpty(carDetail.user_b.experience_store_phone) ? phone : spannableString;
        imText = UserInfoUtils.getString("CarDetail_Consult_IM", "");
        // user_info must be non-null, and only "1" marks the car as followed.
        isFavourite = "1".equals(carDetail.user_info.is_followed);
        // seller_price is parsed as an integer and divided by 10000; for example "123456" gives
        // 12.35, an empty price gives 0.00, and a non-numeric one throws NumberFormatException.
        priceText = new DecimalFormat("#0.00").format((TextUtils.isEmpty(carDetail.base_info.seller_price) ? 0 : Integer.parseInt(carDetail.base_info.seller_price)) / 10000f);

        if (carDetail.service != null && carDetail.service.size() > 0) {
            serviceDesc = carDetail.service.get(0).describe;
            serviceUrl = carDetail.service.get(0).url;
            serviceName = carDetail.service.get(0).name;
        }
    }

    /**
     * Chat is offered only when user_b exists with im_status "1"; otherwise a toast tells the user
     * the seller is away and suggests phoning.
     */
    public void startConsult() {
        if (carDetail.user_b != null && "1".equals(carDetail.user_b.im_status)) {
            // An existing login reuses the stored chat uid; otherwise loginIm fetches credentials
            // first and calls sendImMessage itself once login succeeds.
            if (App.getInstance().isImLogin()) {
                sendImMessage(UserInfoUtils.getImUid());
            } else {
                loginIm();
            }
        } else {
            ToastUtil.showShortToast("掌柜不在，您可以拨打电话联系哦～");
        }
    }

    /**
     * Returns silently when carDetail or the id is null. The request sends 2 when the car is
     * currently followed and 1 when it is not.
     */
    public void toggleFavourite() {
        if (carDetail != null && carDetail.base_info.id != null) {
            FavouriteApi.followCar(
                    UserInfoUtils.getUserId(),
                    this.isFavourite ? 2 : 1,
                    carDetail.base_info.id,
                    new ResultCallback<Favourite>() {
                        @Override
                        public void onFinish() {
                            ScreenUtil.hideLoading();
                        }

                        @Override
                        public void onResult(Favourite favourite) {
                            // The local flag flips only in the result callback, so a failed
                            // request leaves isFavourite unchanged.
                            isFavourite = !isFavourite;
                            // followNums is parsed as an integer; an empty value becomes 0 and a
                            // non-numeric one throws NumberFormatException.
                            followCount = (TextUtils.isEmpty(favourite.followNums) ? 0 : Integer.parseInt(favourite.followNums));
                            // Posted after both fields are updated, so any subscriber that reads
                            // them sees the new values.
                            eventBus.post(EventMessage.obtain(EventMessage.TYPE_FAVOURITE_CHANGED));
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            ToastUtil.showShortToast(isFavourite ? "" : "");
                        }

                        @Override
                        public void onException(Exception exception) {
                            ToastUtil.showShortToast(isFavourite ? "" : "");
                        }

                        // onStart and onFinish bracket the request with the shared loading
                        // indicator.
                        @Override
                        public void onStart() {
                            ScreenUtil.showLoading();
                        }
                    }
            );
        }
    }

    /**
     * Only share requests are handled. message.obj must render as an integer share target, which
     * is used for tracking and passed unchanged to the share helper.
     */
    @Override
    public void onEventMessage(EventMessage message) {
        switch (message.what) {
            case EventMessage.TYPE_SHARE_TO:
                int shareTo = Integer.parseInt(message.obj.toString());
                // 统计埋点分享细分项
                HashMap<String, String> shareToMap = new HashMap<>();
                shareToMap.put("", (1 == shareTo ? "" : ""));
                // The tracking event is tagged with tradeId and the share-target map.
                AnalyticsUtils.trackEventWithCurViewExt("APP_CarDetail_Share", tradeId, shareToMap);

                DecimalFormat df20 = new DecimalFormat("#0.0");
                // km_num is parsed as an integer and later shown in ten-thousands with one
                // decimal; for example "35000" gives 3.5, and an empty value gives 0.0.
                int km_num = TextUtils.isEmpty(carDetail.base_info.km_num) ? 0 : Integer.parseInt(carDetail.base_info.km_num);
                String shareDescribe = ""
                        + carDetail.base_info.first_reg + ""
                        + df20.format(km_num / 10000f) + "";
                // The share URL joins the share base URL, the trade id and the device id, so
                // trade_info must be non-null.
                String shareUrl = ApiUrls.getCarDetailShareUrl() + "" + carDetail.trade_info.trade_id + "" + App.deviceId;
                // 获取车系
                String shareCarName = carDetail.base_info.name;
                String carSeries = "";
                if (shareCarName.contains("")) {
                    String carNames[] = shareCarName.split("");
                    carSeries = carNames[0] + "";
                } else {
                    carSeries = shareCarName;
                }

                // The title shows the seller price in ten-thousands with one decimal; for example
                // "123456" gives 12.3.
                String shareTitle = "" + carSeries + ",帮我参谋一下吧!("
                        + df20.format((TextUtils.isEmpty(carDetail.base_info.seller_price) ? 0 : Integer.parseInt(carDetail.base_info.seller_price)) / 10000f)
                        + "";

                // The first image is requested as an 80 by 80 thumbnail, so images_info must be
                // non-null and non-empty.
                String imgUrl = ImageUrlBuilder.buildSizedImageUrl(carDetail.images_info.get(0), 80, 80).toString();
                Logger.debug("----分享到微信好友  图片-----" + imgUrl);
                WebPageShareHelper.shareWebPage(shareUrl, shareTitle, shareDescribe, imgUrl, shareTo);
                break;
        }
    }

    /**
     * Looks up the seller's chat identity from the given chat uid and the dealer id, then opens a
     * chat whose car card is built from the stored detail. Any lookup error shows the seller-away
     * toast.
     */
    private void sendImMessage(String uid) {
        ImApi.getSellerIm(uid, carDetail.user_b.id, new LoadingCallback<SellerIm>(false) {
            @Override
            public void onSuccess(SellerIm sellerIm) {
                openSellerChat(sellerIm);
            }

            private void openSellerChat(SellerIm sellerIm) {
                IMManager.CarInfo carInfo = new IMManager.CarInfo();
                carInfo.image = carDetail.images_info.get(0);
                carInfo.carId = carDetail.trade_info.trade_id;
                // priceText was formatted in the constructor, so the card shows the price as it
                // was at construction.
                carInfo.price = priceText;
                carInfo.phone = carDetail.user_b.experience_store_phone;
                carInfo.title = carDetail.base_info.name;

                IMManager.openChat(activity, sellerIm, carInfo);
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtil.showShortToast("掌柜不在，您可以拨打电话联系哦～");
            }
        });
    }

    /**
     * Fetches chat credentials for the current user and device, logs in with them, and then
     * continues to sendImMessage. Both a fetch error and a login error show a try-again-later
     * toast.
     */
    private void loginIm() {
        ImApi.getImAccount(UserInfoUtils.getUserId(), App.deviceId, 0, "chemaoapp", new LoadingCallback<IMAccount>() {
            @Override
            public void onSuccess(IMAccount account) {
                handleImAccount(account);
            }

            private void handleImAccount(final IMAccount account) {
                // The kit is initialised with the fetched user id, and any earlier session is
                // logged out before logging in with the new credentials.
                IMManager.getInstance().initImKit(account.imuser_userid);
                IMManager.getInstance().logout();
                IMManager.getInstance().login(account.imuser_userid, account.imuser_password, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        // The uid is stored under IM_Uid before the same consultation continues
                        // with it.
                        UserInfoUtils.putValue("IM_Uid", (Object) account.imuser_userid);
                        sendImMessage(account.imuser_userid);
                    }

                    @Override
                    public void onProgress(int i) {
                        Logger.debug("" + i);
                    }

                    @Override
                    public void onError(int i, String s) {
                        Logger.debug("" + s);
                        ToastUtil.showShortToast("客服去喝口水，稍后为您服务");
                    }
                });
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtil.showShortToast("客服去喝口水，稍后为您服务");
            }
        });
    }

    /**
     * Non-null is the only check. Fields such as base_info and user_info are dereferenced in the
     * constructor without their own checks.
     */
    public boolean hasDetail(CarDetail carDetail) {
        return carDetail != null;
    }
}
