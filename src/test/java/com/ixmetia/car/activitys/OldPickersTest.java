package com.ixmetia.car.activitys;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.ProvinceBean;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.SharedPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older main screen's pickers, started as its home page starts them. */
@RunWith(RobolectricTestRunner.class)
public class OldPickersTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void brandPickerListsTheServersBrandsOpensABrandsCarsAndReturnsAllBrands() throws Exception {
        ChooseBrandActivity picker = Robolectric.buildActivity(ChooseBrandActivity.class).setup().get();
        await("funcNo=1107 1", 1);
        await("funcNo=1108 1", 1);
        ListView brands = (ListView) picker.findViewById(R.id.lv_brand);
        assertEquals("奥迪", ((CarBrand) brands.getAdapter().getItem(1)).getName());
        assertTrue(brands.getAdapter().getCount() > 3);
        assertTrue(((GridView) picker.findViewById(R.id.hotBrandGrid)).getAdapter().getCount() > 1);
        // a brand opens its cars
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        brands.performItemClick(null, 1, 1);
        SearchFindCarActivity cars = Robolectric.buildActivity(SearchFindCarActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // the list loads as it takes the brand, and once more as it opens with no keyword
        await("funcNo=1106 1", 2);
        assertEquals("奥迪", ((TextView) cars.findViewById(R.id.choose_brand_txt)).getText().toString());
        assertEquals(Arrays.asList("300106", "300107", "300108"), SearchFindCarActivityTest.tradeIds(cars));
        picker.findViewById(R.id.allbrandText).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("全部品牌", shadowOf(picker).getResultIntent().getStringExtra("BRAND_NAME"));
        assertTrue(picker.isFinishing());
    }

    /** A province's cities open beside it; its "不限" row stands for the whole province. A hot city opens its own row. */
    @Test
    public void cityPickerKeepsTheProvinceOrHotCityPicked() throws Exception {
        ChooseCityActivity picker = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        await("pub_lib.area/HOT_CITY 00000", 1);
        ListView places = (ListView) picker.findViewById(R.id.addressListView);
        assertEquals("广东", ((ProvinceBean) places.getAdapter().getItem(18)).getName());
        places.performItemClick(null, 18, 18);
        ListView cities = (ListView) picker.findViewById(R.id.proviceListView);
        assertTrue(cities.getAdapter().getCount() > 2);
        assertEquals("不限", ((ProvinceBean) cities.getAdapter().getItem(0)).getName());
        cities.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("广东", SharedPrefs.get(picker, "cityposition", ""));
        assertEquals("19", SharedPrefs.get(picker, "citypositionId", ""));
        assertTrue(picker.isFinishing());

        picker = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        await("pub_lib.area/HOT_CITY 00000", 2);
        places = (ListView) picker.findViewById(R.id.addressListView);
        assertEquals("深圳", ((ProvinceBean) places.getAdapter().getItem(7)).getName());
        places.performItemClick(null, 7, 7);
        ((ListView) picker.findViewById(R.id.proviceListView)).performItemClick(null, 0, 0);
        assertEquals("深圳", IxmeTiaApplication.getInstance().getSelectedCity().getName());
        assertEquals("1903", SharedPrefs.get(picker, "citypositionId", ""));
    }

    /** Waits until the server has answered the call n times and lets the reply reach the screen. */
    private void await(String call, int n) throws Exception {
        for (int i = 0; i < 300 && Collections.frequency(server.calls(), call) < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(call, n, Collections.frequency(server.calls(), call));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
