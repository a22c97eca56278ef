package com.ixmetia.car.activitys;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.dto.CarItem;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.ActivityPopup;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.CityGeocoder.class)
public class MainActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The device's reverse geocoder: Hefei (31.8N 117.2E) in Anhui, any other place in Tokyo. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            boolean hefei = Math.abs(latitude - 31.8) < 0.5 && Math.abs(longitude - 117.2) < 0.5;
            Address address = new Address(Locale.CHINA);
            address.setAdminArea(hefei ? "安徽省" : "東京都");
            address.setLocality(hefei ? "合肥市" : "新宿区");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void cityFoundByLocationIsSavedWhenTheUserSwitches() throws Exception {
        UserInfoUtils.put("citypositionId", (Object) "101");
        UserInfoUtils.put("cityposition", (Object) "北京");
        MainActivity main = startLocatedAt(31.82, 117.23);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialogWithBuilder);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals("1201", UserInfoUtils.getCityId());
        assertEquals("合肥", UserInfoUtils.getCityName());
        assertEquals("合肥", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void locationOutsideEverySeedCityKeepsNationwide() throws Exception {
        MainActivity main = startLocatedAt(35.69, 139.69);
        waitFor(() -> App.getInstance().isGetLocation() && server.calls().contains("pub_lib.area/GET_ALL_AREAS 00000"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UserInfoUtils.getCityId());
        assertEquals("全国", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void tabTitlesAndIconsComeFromBaseConfig() throws Exception {
        JsonObject cars = server.seed().app().getAsJsonObject("base_config").getAsJsonArray("main_menu").get(1)
                .getAsJsonObject();
        cars.addProperty("title", "找车");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "找车".contentEquals(((TextView) main.findViewById(R.id.tv_tab_2)).getText()));
        main.findViewById(R.id.home_indicator_home).performClick();
        ImageLoader images = ImageLoader.getInstance();
        assertTrue(images.getLoadingUriForView((ImageView) main.findViewById(R.id.iv_tab_1))
                .startsWith(server.url() + "/images/icon/tab_home_active.png"));
        assertTrue(images.getLoadingUriForView((ImageView) main.findViewById(R.id.iv_tab_2))
                .startsWith(server.url() + "/images/icon/tab_cars_normal.png"));
    }

    @Test
    public void popupShowsOneSecondAfterStartOpensItsPageAndComesOnlyOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> server.calls().contains("app_client.ixmetia.base_manage/BANNER_TARGET 00000"));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(latestPopup() instanceof ActivityPopup);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        PopupWindow popup = latestPopup();
        assertTrue(popup instanceof ActivityPopup && popup.isShowing());
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        assertFalse(popup.isShowing());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.url() + "/wap/activity/coupon.html",
                ((CommonWebData) web.getSerializableExtra(CommonWebActivity.Intent_Key_Data)).url);

        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> server.calls().contains("app_client.ixmetia.base_manage/BANNER_TARGET 40401"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertSame(popup, latestPopup());
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A car-list link opened while the main screen is not running yet starts it on the list tab with the condition. */
    @Test
    public void carListLinkStartsMainOnTheListTabWithItsCondition() throws Exception {
        FiltrateCondition condition = new FiltrateCondition();
        condition.brand = "38";
        Application app = RuntimeEnvironment.getApplication();
        CarsActivity.launch(app, condition);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(main.carsFragment.isVisible());
        final ListView list = ((PullToRefreshListView) main.carsFragment.getView().findViewById(R.id.plv_car)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() > 2;
            }
        });
        List<String> ids = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            CarItem item = (CarItem) list.getItemAtPosition(i);
            if (item.car != null) ids.add(item.car.trade_info.trade_id);
        }
        assertEquals(Arrays.asList("300101", "300102", "300103", "300104", "300105"), ids);
    }

    /** Lets the calls a test started end while the server is up, so no late failure reaches the next test. */
    @After
    public void settle() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity started on a device that may locate itself and stands at that place. */
    public static MainActivity startLocatedAt(double latitude, double longitude) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not reached", condition.call());
    }
}
