package com.ixmetia.car.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.CarDetailActivity;
import com.ixmetia.car.activitys.ChooseBrandActivity;
import com.ixmetia.car.activitys.FindCarActivity;
import com.ixmetia.car.activitys.MainActivityTest;
import com.ixmetia.car.activitys.MyActivity;
import com.ixmetia.car.activitys.PriceChooseActivity;
import com.ixmetia.car.activitys.SearchActivity;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.utils.SharedPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheCountsAndRecommendedCarsAndOpensItsEntries() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View page = start(host);
        assertEquals("000030", text(page, R.id.allCarNumTxt));
        assertEquals("其中17辆为认证车", text(page, R.id.rzCarNumTxt));
        GridView cars = (GridView) page.findViewById(R.id.homeGYLike);
        assertEquals(21, cars.getAdapter().getCount());

        FindCar car = (FindCar) cars.getAdapter().getItem(2);
        cars.performItemClick(null, 2, 2);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(car.getTradeId(), detail.getStringExtra("CARDETAIL_TRADEID"));
        // no city chosen yet: the detail still shows the car
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent"; // Fresco's SoLoader reads it
        CarDetailActivity shown = Robolectric.buildActivity(CarDetailActivity.class, detail).setup().get();
        until(() -> !text(shown.getWindow().getDecorView(), R.id.tv_title).isEmpty());
        assertTrue(text(shown.getWindow().getDecorView(), R.id.tv_title).contains(car.getCarName()));

        int[] entries = {R.id.fcIntoCarListLayout, R.id.fcLookMoreLayout, R.id.intoBrandFastLayout,
                R.id.intoPriceFastLayout, R.id.homepageMy, R.id.homepagersearch};
        Class<?>[] screens = {FindCarActivity.class, FindCarActivity.class, ChooseBrandActivity.class,
                PriceChooseActivity.class, MyActivity.class, SearchActivity.class};
        for (int i = 0; i < entries.length; i++) {
            page.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void offersTheLocatedCityAndCountsItsCarsOnceTaken() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefs.put(app, "FIRST_GET_ADDR_KEY", "SAVE_APP_FIRST_GET_ADDR_KEY");
        SharedPrefs.put(app, "GPScityposition", "上海");
        SharedPrefs.put(app, "GPScitypositionId", "901");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View page = start(host);
        assertEquals("000030", text(page, R.id.allCarNumTxt)); // the whole country until the user switches

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.cstoumDialogRightBtn).performClick();
        await(4);
        assertEquals("上海", text(page, R.id.homepagerchoosecityText));
        assertEquals("000006", text(page, R.id.allCarNumTxt));
        assertEquals("其中5辆为认证车", text(page, R.id.rzCarNumTxt));
        assertEquals("901", SharedPrefs.get(app, "citypositionId", ""));
    }

    @Test
    @Config(shadows = MainActivityTest.CityGeocoder.class)
    public void firstStartCountsTheCityTheDeviceIsIn() throws Exception {
        FragmentActivity host = MainActivityTest.startLocatedAt(31.8, 117.2); // loads the province list
        HomePageFragment fragment = HomePageFragment.newInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        until(() -> "合肥".equals(text(fragment.getView(), R.id.homepagerchoosecityText)));
        assertEquals("合肥", text(fragment.getView(), R.id.homepagerchoosecityText));
        assertEquals("1201", SharedPrefs.get(RuntimeEnvironment.getApplication(), "GPScitypositionId", ""));
    }

    private View start(FragmentActivity host) throws InterruptedException {
        HomePageFragment fragment = HomePageFragment.newInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(2);
        return fragment.getView();
    }

    /** Lets the main looper run while replies arrive, until n calls were answered. */
    private void await(int n) throws InterruptedException {
        until(() -> server.calls().size() >= n);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(server.calls().toString(), n, server.calls().size());
    }

    /** Lets the main looper run while replies arrive, until done (at most 100 rounds). */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
