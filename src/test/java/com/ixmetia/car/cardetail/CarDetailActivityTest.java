package com.ixmetia.car.cardetail;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmetia.car.EventBusHelper;
import com.ixmetia.car.EventMessage;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.LoginActivity;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.model.dto.CarDetail;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.DialogShare;
import com.ixmetia.ixvovia.bean.CityBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarDetailActivityTest {

    private static final String DETAIL = "app_client.ixmetia.detail/GET_CAR_DETAIL_INFO";
    private static final String FOLLOW = "app_client.ixmetia.preference_set/FOLLOW_CAR 00000";

    @Rule
    public ServerRule server = new ServerRule();

    private CarDetailActivity detail;

    @Test
    public void detailShowsTheSeedCarWithSimilarCars() throws Exception {
        open("300101");
        waitFor(DETAIL + " 00000", 1);
        assertEquals("大众 朗逸 2018款 1.6L 自动舒适版", text(R.id.tv_title));
        assertEquals("总价7.28万", text(R.id.tv_price));
        ListView similar = (ListView) detail.findViewById(R.id.lv_similar_car);
        assertTrue(similar.getCount() > 0);
        for (int i = 0; i < similar.getCount(); i++) {
            assertNotEquals("300101", ((CarBase) similar.getItemAtPosition(i)).trade_info.trade_id);
        }
    }

    @Test
    public void followWhenLoggedInIsKeptOnTheServerAndShownOnTheButton() throws Exception {
        server.store().record("users", "1001").addProperty("token", "t1001");
        UserInfoUtils.put("UserId", "1001");
        UserInfoUtils.put("User_Token", "t1001");
        open("300102");
        waitFor(DETAIL + " 00000", 1);
        assertEquals("收藏", text(R.id.tv_collect));
        detail.findViewById(R.id.ll_collect).performClick();
        waitFor(FOLLOW, 1);
        assertEquals("5202", server.store().list("favourites", "1001").get(0).get("car_id").getAsString());
        assertEquals("已收藏", text(R.id.tv_collect));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading == null || !loading.isShowing());

        open("300102");
        waitFor(DETAIL + " 00000", 2);
        assertEquals("已收藏", text(R.id.tv_collect));
        detail.findViewById(R.id.ll_collect).performClick();
        waitFor(FOLLOW, 2);
        assertTrue(server.store().list("favourites", "1001").isEmpty());
        assertEquals("收藏", text(R.id.tv_collect));
    }

    /** A transfer city is asked of the server (the car's emission level against the city's); a reminder is kept. */
    @Test
    public void transferCityAndPriceDropReminder() throws Exception {
        UserInfoUtils.put("UserId", "1001");
        UserInfoUtils.put("User_Mobile", "13800000000");
        open("300101"); // 国5
        waitFor(DETAIL + " 00000", 1);
        String[][] cases = {{"101", "北京", "北京不可迁"}, {"1001", "南京", "南京可迁"}};
        for (int i = 0; i < cases.length; i++) {
            CityBean city = new CityBean();
            city.id = cases[i][0];
            city.name = cases[i][1];
            EventBusHelper.post(EventMessage.TYPE_TRANSFER_CITY_CHOSEN, city);
            for (int t = 0; t < 100 && !text(R.id.tv_transfer_city).replace("\ue68a", "").equals(cases[i][2]); t++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(cases[i][2], text(R.id.tv_transfer_city).replace("\ue68a", ""));
        }
        EventBus.getDefault().post(EventMessage.obtain(EventMessage.TYPE_PRICE_DROP_REMINDER));
        for (int t = 0; t < 100 && count("funcNo=1125 1") == 0; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int t = 0; t < 10; t++) { // the replies land and hide the loading dialog
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("13800000000", server.store().list("reminders", "300101").get(0).get("mobile").getAsString());
    }

    /** The title bar's share button opens the share menu; WeChat is not installed on this host, and the share says so. */
    @Test
    public void shareButtonOpensTheShareMenu() throws Exception {
        shareToWeChatFriends();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查是否按装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Shared to WeChat, the car's 72800 yuan and 46000 km read 7.3万 and 4.6万, not cut to 7.0 and 4.0. */
    @Test
    public void shareGivesPriceAndMileageToATenth() throws Exception {
        final SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
        App.getInstance().iwxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[] {IWXAPI.class}, (proxy, method, args) -> {
                    // a detail screen left open by another test shares its own car too
                    if (method.getName().equals("sendReq") && ((WXWebpageObject) ((SendMessageToWX.Req) args[0])
                            .message.mediaObject).webpageUrl.contains("300101")) {
                        sent[0] = (SendMessageToWX.Req) args[0];
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        shareToWeChatFriends();
        for (int i = 0; i < 100 && sent[0] == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(sent[0].message.title, sent[0].message.title.endsWith("(7.3"));
        assertTrue(sent[0].message.description, sent[0].message.description.endsWith("4.6"));
    }

    /** The inspector's count of inspected cars is missing: the detail and its report still show. */
    @Test
    public void reportWithoutInspectedCarCountStillShows() throws Exception {
        server.seed().car("300101").getAsJsonObject("car_certification_info")
                .getAsJsonObject("cert_worker_info").remove("total_cert_car_num");
        open("300101");
        waitFor(DETAIL + " 00000", 1);
        assertEquals("大众 朗逸 2018款 1.6L 自动舒适版", text(R.id.tv_title));
        assertEquals("赵工", text(R.id.tv_cert_name));
    }

    /** A detail with its base info but without trade info or warranty range still makes its summary: title and price. */
    @Test
    public void summaryOfADetailWithoutTradeInfo() {
        CarDetail car = new CarDetail();
        car.base_info = new CarBase.BaseInfo();
        car.base_info.title = "大众 朗逸";
        car.base_info.seller_price = "72800";
        CarDetailSummaryModel summary = new CarDetailSummaryModel(car);
        assertEquals("大众 朗逸", summary.title.toString());
        assertEquals("7.28万", summary.halfPriceText.toString());
    }

    @Test
    public void followWhenLoggedOutOpensTheLogin() throws Exception {
        open("300101");
        waitFor(DETAIL + " 00000", 1);
        detail.findViewById(R.id.ll_collect).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.calls().contains(FOLLOW));
    }

    @Test
    public void unknownOrMissingTradeIdShowsTheCarIsGone() throws Exception {
        open("999999");
        waitFor(DETAIL + " 40401", 1);
        assertEquals("这辆车消失了...", text(R.id.tv_loading));
        assertEquals(View.GONE, detail.findViewById(R.id.sc_car).getVisibility());

        open("");
        assertEquals("这辆车消失了...", text(R.id.tv_loading));
        assertEquals(1, count(DETAIL + " 40401"));
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.ll_root)).getChildCount());
    }

    /** Opens the seed car's detail and shares it to WeChat friends from the title bar's share menu. */
    private void shareToWeChatFriends() throws Exception {
        open("300101");
        waitFor(DETAIL + " 00000", 1);
        detail.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogShare share = (DialogShare) detail.getFragmentManager().findFragmentByTag("dialogShare");
        share.getView().findViewById(R.id.ll_wx_friends).performClick();
    }

    private void open(String tradeId) {
        detail = Robolectric.buildActivity(CarDetailActivity.class,
                UrlRouter.createDefaultIntent(UrlConfig.formatCarDetailUrl(tradeId))).setup().get();
    }

    private void waitFor(String call, int times) throws InterruptedException {
        for (int i = 0; i < 100 && count(call) < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(call + " answered; calls: " + server.calls(), times, count(call));
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private int count(String call) {
        int n = 0;
        for (String c : server.calls()) {
            n += c.equals(call) ? 1 : 0;
        }
        return n;
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
