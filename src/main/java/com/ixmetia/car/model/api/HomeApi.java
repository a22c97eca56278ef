/*
 * Home screen calls: home data for a city, recommended cars, and the popup banner. getHomeData and
 * the other calls send nested BaseRequest subclasses with the caller's callback. request wraps
 * getHomeData for Handler-based code: it saves the data through BrandUtils and then posts an empty
 * message. The popup request reads and then updates a stored timestamp, so the time it sends
 * depends on when the previous popup request was built.
 */
package com.ixmetia.car.model.api;

import com.ixmetia.car.bean.HomeData;
import com.ixmetia.car.bean.PopupData;
import android.app.Activity;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.utils.BrandUtils;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.chemaosdk.fapi.BaseRequest;
import com.ixmetia.chemaosdk.fapi.FapiCallback;

import java.util.ArrayList;

/**
 * <p/>
 * 首页功能类
 */
public class HomeApi {
    private HomeApi() {
    }

    /**
     * 首页接口
     */
    public static void getHomeData(String cityId, FapiCallback<HomeData> callback) {
        new HomeRequest(cityId).send(callback);
    }

    /** The older Handler form: fetches the home data of the chosen city into the cache, then okWhat or failWhat. */
    public static void request(final Activity activity, final int okWhat, final int failWhat, final Handler handler,
                               RequestQueue queue) {
        // The city is taken from UserInfoUtils at call time, not from the caller.
        getHomeData(UserInfoUtils.getCityId(), new FapiCallback<HomeData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HomeData data) {
                // The data is saved before okWhat is sent, so the handler can read the cached data
                // when the message arrives.
                BrandUtils.saveHomeData(activity, data);
                handler.sendEmptyMessage(okWhat);
            }

            @Override
            public void onFailure(String code, String message, Exception e) {
                // Only failWhat is sent; the code, message and exception are not passed on.
                handler.sendEmptyMessage(failWhat);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public static void getRecommendCars(String uid, String uuid, String section, FapiCallback<ArrayList<CarBase>> callback) {
        new RecommendCarsRequest(uid, uuid, section).send(callback);
    }

    /**
     * 弹窗接口
     *
     * @param callback 回调
     */
    public static void getPopup(FapiCallback<PopupData> callback) {
        new PopupRequest().send(callback);
    }

    static class PopupRequest extends BaseRequest {
        public PopupRequest() {
            // The previous check time is read, with 0 on first use, before it is overwritten;
            // swapping these two lines would send the current time instead. Example: the first
            // build sends 0 and stores now, and the next build sends that stored value.
            params.put("time", UserInfoUtils.get("CHECK_POPUP_TIME", 0L));
            // The stored time advances as soon as the request object is built, before it is sent
            // or answered.
            UserInfoUtils.put("CHECK_POPUP_TIME", Long.valueOf(System.currentTimeMillis()));
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.base_manage";
        }

        @Override
        public String getClsName() {
            return "BANNER_TARGET";
        }
    }

    static class RecommendCarsRequest extends BaseRequest {

        public RecommendCarsRequest(String uid, String uuid, String section) {
            params.put("uid", uid);
            params.put("uuid", uuid);
            params.put("section", section);
        }

        @Override
        public String getPath() {
            return "list";
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.index";
        }

        @Override
        public String getClsName() {
            return "INDEX_MODEL_RECOMMEND_CAR_V4";
        }
    }

    /**
     * 首页接口 java 类
     */
    static class HomeRequest extends BaseRequest {
        public HomeRequest(String cityId) {
            params.put("city_id", cityId);
        }

        @Override
        public String getPkgName() {
            return "app_client.ixmetia.index";
        }

        @Override
        public String getClsName() {
            return "INDEX_V2";
        }
    }

}
