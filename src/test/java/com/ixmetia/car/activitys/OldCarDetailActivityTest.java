package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.CarDetailSameCar;
import com.ixmetia.car.bean.CarModelDetail;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older car detail (activitys.CarDetailActivity), started by class with the trade id as its callers do. */
@RunWith(RobolectricTestRunner.class)
public class OldCarDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Detail with its similar cars; collect and cancel; transfer check through the city picker. */
    @Test
    public void detailCollectsAndChecksTransferToAChosenCity() throws Exception {
        User user = new User();
        user.setId("u9");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        UserInfoUtils.put("citypositionId", "1005");
        UserInfoUtils.put("cityposition", "苏州");
        CarDetailActivity detail = start("300115");
        await("funcNo=1100 1", 1);
        // the check for the app's city; a 国4 car cannot move
        await("funcNo=1104 1", 1);
        assertEquals("苏州不可迁", ((TextView) detail.findViewById(R.id.tv_transfer_city)).getText().toString());
        assertEquals("本田 飞度 2015款 1.5L 手动舒适型", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("返回顶部", text(detail, R.id.bt_go_top));
        ListView similar = (ListView) detail.findViewById(R.id.lv_similar_car);
        assertTrue(similar.getAdapter().getCount() > 1);
        // a similar car's new-car price in 万, as the row shows it
        CarDetailSameCar same = (CarDetailSameCar) similar.getItemAtPosition(0);
        double yuan = server.seed().car(same.getTrade_id()).getAsJsonObject("base_info").get("new_car_price").getAsDouble();
        assertEquals(yuan / 10000, Double.parseDouble(same.getNewcarprice()), 0.01);
        // a photo opens the large pictures at that photo
        ((ViewGroup) detail.findViewById(R.id.banner_car_detail)).getChildAt(0).performClick();
        Intent toPictures = shadowOf(detail).getNextStartedActivity();
        LargePicActivity pictures = Robolectric.buildActivity(LargePicActivity.class, toPictures).setup().get();
        assertEquals((toPictures.getIntExtra("index", -1) + 1) + "/" + toPictures.getStringArrayListExtra("images").size(),
                text(pictures, R.id.tv_index));

        detail.findViewById(R.id.ll_collect).performClick();
        await("funcNo=1101 1", 1);
        assertEquals("已收藏", ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString());
        assertEquals(1, server.store().list("favourites", "u9").size());
        detail.findViewById(R.id.ll_collect).performClick();
        await("funcNo=1102 1", 1);
        assertEquals("收藏", ((TextView) detail.findViewById(R.id.tv_collect)).getText().toString());
        assertEquals(0, server.store().list("favourites", "u9").size());

        detail.findViewById(R.id.ll_transfer_city).performClick();
        Intent toArea = shadowOf(detail).getNextStartedActivityForResult().intent;
        com.ixmetia.ixvovia.AreaActivity area = Robolectric.buildActivity(com.ixmetia.ixvovia.AreaActivity.class,
                toArea).setup().get();
        AdapterView<?> hot = (AdapterView<?>) area.findViewById(R.id.hotCityGrid);
        // the provinces are sorted off the main thread before the hot cities are asked for
        for (int i = 0; i < 100 && (hot.getAdapter() == null || hot.getAdapter().getCount() < 2); i++) {
            await(null, 0);
        }
        assertTrue(hot.getAdapter().getCount() > 1);
        hot.performItemClick(null, 0, 0);
        assertTrue(area.isFinishing());
        shadowOf(detail).receiveResult(toArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        await("funcNo=1104 1", 2);
        String city = shadowOf(area).getResultIntent().getStringExtra("CITY_NAME");
        assertEquals(city + "不可迁", ((TextView) detail.findViewById(R.id.tv_transfer_city)).getText().toString());
    }

    /** The half-price entry asks the user's credit first (none yet: the half-price page); like cars open the list. */
    @Test
    public void financeEntryAndLikeCarsLeaveTheDetail() throws Exception {
        User user = new User();
        user.setId("u9");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        UserInfoUtils.put("citypositionId", "1101");
        UserInfoUtils.put("cityposition", "杭州");
        CarDetailActivity detail = start("300101");
        await("funcNo=1100 1", 1);
        // a 国5 car cannot move to 杭州, which asks for 国6
        await("funcNo=1104 1", 1);
        assertEquals("杭州不可迁", text(detail, R.id.tv_transfer_city));
        assertTrue(((TextView) detail.findViewById(R.id.tv_loan)).getText().toString().endsWith("首付3.64万"));
        detail.findViewById(R.id.ll_loan).performClick();
        await("finance CONSUMER_CREDIT_APPPLY_STATUS_LIMIT_SERVICE_CODE ok", 1);
        CommonWebData page = (CommonWebData) shadowOf(detail).getNextStartedActivity()
                .getSerializableExtra(CommonWebActivity.Intent_Key_Data);
        assertEquals(server.url() + "/wap/finance/halfprice.html?trade_id=300101&cityId=1101", page.url);

        detail.findViewById(R.id.ll_similar_car_more).performClick();
        FiltrateCondition like = (FiltrateCondition) shadowOf(detail).getNextStartedActivity()
                .getSerializableExtra("filtrate");
        assertEquals("38", like.brand);
        assertEquals("3801", like.model);
    }

    /** A car the server does not know: the screen stops loading and tells so; with no city chosen yet, a car shows and no transfer is found. */
    @Test
    public void unknownCarShowsTheFailure() throws Exception {
        start("999999");
        await("funcNo=1100 0", 1);
        assertEquals("当前无网络唉", ShadowToast.getTextOfLatestToast());
        CarDetailActivity detail = start("300115");
        await("funcNo=1100 1", 1);
        assertEquals("本田 飞度 2015款 1.5L 手动舒适型", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(server.calls().stream().noneMatch(call -> call.startsWith("funcNo=1104")));
    }

    /** A car without photos still shows its detail. */
    @Test
    public void carWithoutPhotosShowsItsDetail() throws Exception {
        server.seed().car("300115").remove("images_info");
        CarDetailActivity detail = start("300115");
        await("funcNo=1100 1", 1);
        assertEquals("(0张)", text(detail, R.id.tv_photo_count));
        assertTrue(detail.findViewById(R.id.tv_title).isShown());
    }

    /** Web detail: the user's cookie, the page's JS object, share info; like cars and the car list leave the page. */
    @Test
    public void webDetailLoadsThePageForTheUserAndLeadsToLikeCars() throws Exception {
        User user = new User();
        user.setId("u9");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        String url = server.url() + "/wap/show300101.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailWebActivity.class);
        intent.putExtra("INTENT_KEY_DETAIL_URL", url);
        intent.putExtra("INTENT_KEY_DETAIL_CARID", "5201");
        intent.putExtra("INTENT_KEY_DETAIL_TRADEID", "300101");
        CarDetailWebActivity web = Robolectric.buildActivity(CarDetailWebActivity.class, intent).setup().get();
        await("act=car_info 1", 1);
        WebView page = (WebView) web.findViewById(R.id.carDetailWebview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(url).contains("wap_user_remember=u9"));
        assertTrue(shadowOf(page).getJavascriptInterface("Brand") != null);

        web.findViewById(R.id.iv_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.detailfindSameBtn).performClick();
        await(null, 0);
        Intent same = shadowOf(web).getNextStartedActivity();
        assertEquals(SearchFindCarActivity.class.getName(), same.getComponent().getClassName());
        assertEquals("5201", same.getStringExtra("CarId"));

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.url() + "/wap/carlist.html");
        assertEquals(1, shadowOf(web).getNextStartedActivity().getIntExtra("index", 0));
    }

    /** Web detail's more-menu: collecting sends a guest to log in, then collects for the user and cancels. */
    @Test
    public void webDetailCollectsAfterLoggingInAndCancels() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailWebActivity.class);
        intent.putExtra("INTENT_KEY_DETAIL_URL", server.url() + "/wap/show300101.html");
        intent.putExtra("INTENT_KEY_DETAIL_CARID", "5201");
        intent.putExtra("INTENT_KEY_DETAIL_TRADEID", "300101");
        CarDetailWebActivity web = Robolectric.buildActivity(CarDetailWebActivity.class, intent).setup().get();
        await("funcNo=1113 1", 1);
        moreItem(web, R.id.detailcollectBtn);
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        User user = new User();
        user.setId("u9");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        moreItem(web, R.id.detailcollectBtn);
        await("funcNo=1101 1", 1);
        assertEquals(1, server.store().list("favourites", "u9").size());
        moreItem(web, R.id.detailcollectBtn);
        await("funcNo=1102 1", 1);
        assertEquals(0, server.store().list("favourites", "u9").size());
    }

    private static void moreItem(Activity web, int id) {
        web.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The model parameters as the sell-car form hands them on: texts as given, equipment flags as words. */
    @Test
    public void modelDetailShowsItsParameters() {
        CarModelDetail model = new CarModelDetail();
        model.setBodytype("三厢");
        model.setLen("4605");
        model.setWidth("1765");
        model.setHeight("1460");
        model.setRadar(1);
        model.setGps(2);
        model.setUsb(0);
        model.setCruise(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarModelDetailActivity.class);
        intent.putExtra("chexingdetailInfo", model);
        CarModelDetailActivity detail = Robolectric.buildActivity(CarModelDetailActivity.class, intent).setup().get();
        assertEquals("三厢", text(detail, R.id.carModeCarBodyStyle));
        assertEquals("4605*1765*1460", text(detail, R.id.carModeLWH));
        assertEquals("有", text(detail, R.id.carModelRadar));
        assertEquals("选装", text(detail, R.id.carModelGps));
        assertEquals("无", text(detail, R.id.carModelUsb));
        // a flag outside 0..2 is not shown
        assertEquals("", text(detail, R.id.carModeCruise));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private CarDetailActivity start(String tradeId) {
        // Fresco's SoLoader reads it; the host (Robolectric) leaves it null
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class);
        intent.putExtra("CARDETAIL_TRADEID", tradeId);
        intent.putExtra("CARDETAIL_CERTIFICATION", "0");
        return Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
    }

    /** Waits until the server has answered call n times (none: only lets time pass) and lets the reply land. */
    private void await(String call, int n) throws Exception {
        for (int i = 0; call != null && i < 300 && Collections.frequency(server.calls(), call) < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (call != null) {
            assertEquals(call, n, Collections.frequency(server.calls(), call));
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
