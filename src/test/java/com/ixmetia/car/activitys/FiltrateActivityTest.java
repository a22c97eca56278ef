package com.ixmetia.car.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.dto.CarItem;
import com.ixmetia.car.utils.CarFilterOptions;
import com.ixmetia.ixvovia.BrandActivity;
import com.ixmetia.ixvovia.bean.CarBrand;
import com.ixmetia.chemaosdk.toolbox.ObjectCache;
import com.ixmetia.ixvovia.data2.CityBrandCache;
import com.ixmetia.ixvovia.model.ProvinceDto2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FiltrateActivityTest {

    private static final String SEARCH = "app_client.ixmetia.search/CAR_SEARCH_V3 00000";
    private static final String SERIES = "pub_lib.car_attribute/CAR_CATEGORY_MODEL_GROUP_LIST 00000";

    @Rule
    public ServerRule server = new ServerRule();

    /** Cars tab 筛选: a brand from the brand picker and a price; the count is the server's; the tab lists those cars. */
    @Test
    public void brandAndPriceShowTheServerCountAndGoBackToTheCarsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_findcar).performClick();
        await(SEARCH, 1);
        main.carsFragment.getView().findViewById(R.id.ll_filtrate).performClick();
        Intent toFilter = shadowOf(main).getNextStartedActivity();
        FiltrateActivity filter = Robolectric.buildActivity(FiltrateActivity.class, toFilter).setup().get();
        await(SEARCH, 2);
        assertEquals("查看30辆车源", text(filter, R.id.bt_car_count));

        filter.findViewById(R.id.filtrateAllBrand).performClick();
        Intent toBrand = shadowOf(filter).getNextStartedActivity();
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class, toBrand).setup().get();
        await(SERIES, 1);
        ListView brands = (ListView) brand.findViewById(R.id.lv_brand);
        assertEquals("宝马", ((CarBrand) brands.getItemAtPosition(1)).name);
        brands.performItemClick(null, 1, 1);
        await(SERIES, 2);
        ((ListView) brand.findViewById(R.id.lv_model)).performItemClick(null, 0, 0);
        shadowOf(filter).receiveResult(toBrand, Activity.RESULT_OK, shadowOf(brand).getResultIntent());
        await(SEARCH, 3);
        assertEquals("宝马-不限车型", text(filter, R.id.carBrandNameTxt));

        int price = Arrays.asList(CarFilterOptions.priceRanges).indexOf("[20,30]");
        ((GridView) filter.findViewById(R.id.gv_price)).performItemClick(null, price, price);
        await(SEARCH, 4);
        List<String> expected = new ArrayList<String>();
        for (JsonElement e : server.seed().cars()) {
            JsonObject base = e.getAsJsonObject().getAsJsonObject("base_info");
            int yuan = base.get("seller_price").getAsInt();
            if (base.get("brand_id").getAsString().equals("18") && yuan >= 200000 && yuan <= 300000) {
                expected.add(e.getAsJsonObject().getAsJsonObject("trade_info").get("trade_id").getAsString());
            }
        }
        assertEquals("查看" + expected.size() + "辆车源", text(filter, R.id.bt_car_count));

        filter.findViewById(R.id.bt_car_count).performClick();
        shadowOf(main).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        await(SEARCH, 5);
        ListAdapter list = ((PullToRefreshListView) main.carsFragment.getView().findViewById(R.id.plv_car))
                .getRefreshableView().getAdapter();
        List<String> listed = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            CarItem item = (CarItem) list.getItem(i);
            if (item != null && item.car != null) {
                listed.add(item.car.trade_info.trade_id);
            }
        }
        assertEquals(expected, listed);
    }

    /**
     * The picker starts at the brand of the condition it is given; a brand seen again shows its own factories; a
     * letter jumps to its brands; 不限品牌 gives back no brand.
     */
    @Test
    public void brandPickerListsSeriesByFactoryAndJumpsByLetter() throws Exception {
        FiltrateCondition condition = new FiltrateCondition();
        condition.brand = "18";
        condition.brand_position = 1;
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class,
                new Intent().putExtra("filtrate", condition)).setup().get();
        await(SERIES, 1);
        ListView series = (ListView) brand.findViewById(R.id.lv_model);
        assertEquals(Arrays.asList("*", "华晨宝马", "", ""), headers(series));
        ListView brands = (ListView) brand.findViewById(R.id.lv_brand);
        brands.performItemClick(null, 0, 0);
        await(SERIES, 2);
        brands.performItemClick(null, 1, 1);
        idle();
        assertEquals(Arrays.asList("*", "华晨宝马", "", ""), headers(series));

        View letters = brand.findViewById(R.id.letterView);
        letters.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 5, letters.getHeight() * 4.5f / 27, 0));
        idle();
        assertEquals("大众", ((CarBrand) brands.getItemAtPosition(brands.getFirstVisiblePosition())).name);

        brand.findViewById(R.id.tv_brand_all).performClick();
        Intent result = shadowOf(brand).getResultIntent();
        assertEquals("全部品牌", result.getStringExtra("BRAND_NAME"));
        assertNull(((FiltrateCondition) result.getSerializableExtra("filtrate")).brand);
    }

    /** Brands kept with whole-word pinyin open the picker, each brand under its initial. */
    @Test
    public void brandPickerOpensOnWholeWordPinyin() throws Exception {
        ArrayList<CarBrand> kept = new ArrayList<CarBrand>();
        for (String[] b : new String[][]{{"14", "奥迪", "AODI"}, {"18", "宝马", "BAOMA"}, {"24", "奔驰", "BENCHI"}}) {
            CarBrand brand = new CarBrand();
            brand.brand_id = b[0];
            brand.name = b[1];
            brand.brand_py = b[2];
            kept.add(brand);
        }
        CityBrandCache.saveBrands(RuntimeEnvironment.getApplication(), kept);
        CityBrandCache.saveHotBrands(RuntimeEnvironment.getApplication(), new ArrayList<CarBrand>());
        BrandActivity brand = Robolectric.buildActivity(BrandActivity.class).setup().get();
        await(SERIES, 1);
        ListView brands = (ListView) brand.findViewById(R.id.lv_brand);
        assertEquals(Arrays.asList("A", "B", ""), headers(brands));
    }

    /** Provinces kept in the cache are read back from its file after a restart. */
    @Test
    public void keptProvincesOutliveARestart() {
        ProvinceDto2 anhui = new ProvinceDto2();
        anhui.pro_name = "安徽";
        ArrayList<ProvinceDto2> kept = new ArrayList<ProvinceDto2>();
        kept.add(anhui);
        CityBrandCache.saveCities(RuntimeEnvironment.getApplication(), kept);
        ReflectionHelpers.setStaticField(ObjectCache.class, "instance", null); // the memory copy is gone
        assertEquals("安徽", CityBrandCache.getCities(RuntimeEnvironment.getApplication()).get(0).pro_name);
    }

    /** The section header shown above each row ("" where there is none). */
    private static List<String> headers(ListView list) {
        List<String> headers = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView header = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.alphaText);
            headers.add(header.getVisibility() == View.VISIBLE ? header.getText().toString() : "");
        }
        return headers;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits until the server has answered call n times and lets the reply reach the screen. */
    private void await(String call, int n) throws Exception {
        for (int i = 0; i < 300 && Collections.frequency(server.calls(), call) < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(call, n, Collections.frequency(server.calls(), call));
        idle();
    }
}
