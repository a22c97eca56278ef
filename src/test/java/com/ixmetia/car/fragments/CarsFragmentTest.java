package com.ixmetia.car.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.bean.CarBrand;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.dto.ModelDTO;
import com.ixmetia.car.model.dto.CarItem;
import com.ixmetia.car.utils.UrlConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarsFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;
    private int searches;

    @Test
    public void carTabListsTheSeedCarsPageByPageAndOpensTheDetail() throws Exception {
        openCarsTab();
        List<String> seed = new ArrayList<String>();
        for (JsonElement car : server.seed().cars()) {
            seed.add(car.getAsJsonObject().getAsJsonObject("trade_info").get("trade_id").getAsString());
        }
        assertEquals(seed.subList(0, 20), cars());

        main.carsFragment.onPullUpToRefresh(list());
        awaitSearch();
        assertEquals(seed, cars());

        ListView lv = list().getRefreshableView();
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(UrlConfig.formatCarDetailUrl(seed.get(0)), detail.getDataString());
    }

    /** Each filter field reaches the search under its own name: the seed cars that meet it are listed. */
    @Test
    public void filterFieldsNarrowTheList() throws Exception {
        openCarsTab();
        String[][] cases = {
                {"brand", "38", "300101 300102 300103 300104 300105"},
                {"model", "3805", "300102"},
                {"keywords", "朗逸", "300101"},
                {"price", "[25,]", "300108 300113"},
                {"km_num", "[8,]", "300110 300115 300121"},
                {"body_type", "2", "300104 300115 300122"},
                {"car_kind", "371", "300117"},
                {"gearbox_type", "1", "300115 300129"},
                {"color", "7", "300115"},
                {"fuel", "5", "300126"},
                {"seat", "3", "300117 300121"},
                {"emissions", "4", "300120"},
                {"effluent", "4", "300115"},
                {"section", "1901", "300113 300119 300120"},
                {"factory_qa_range_type", "1", "300105 300108 300109 300116 300120 300124 300126 300127"},
                // the seller types of the "全部" menu (switchType): 2 personal, 5 promotion
                {"2", null, "300104 300111 300115 300118 300122 300125"},
                {"5", null, "300101 300107 300110 300113 300116 300119 300128"},
                {"car_age", "[,1]", ""},
        };
        for (String[] c : cases) {
            FiltrateCondition condition = new FiltrateCondition();
            if (c[1] == null) {
                condition.switchType(Integer.parseInt(c[0]));
            } else {
                FiltrateCondition.class.getField(c[0]).set(condition, c[1]);
            }
            search(condition);
            assertEquals(c[0], c[2].isEmpty() ? Collections.<String>emptyList() : Arrays.asList(c[2].split(" ")),
                    cars());
        }
        ViewGroup empty = (ViewGroup) main.carsFragment.getView().findViewById(R.id.ll_no_data);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无符合条件的车源", ((TextView) empty.getChildAt(0)).getText().toString());
    }

    /** A condition back from the filter screen replaces the tab's one; a city back from the city picker narrows it. */
    @Test
    public void filterScreenResultAndCityChangeReload() throws Exception {
        openCarsTab();
        FiltrateCondition condition = new FiltrateCondition();
        condition.brand = "48";
        condition.section = "1901";
        condition.section_name = "广州";
        main.carsFragment.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("mFiltrateCondition", condition));
        awaitSearch();
        assertEquals(Arrays.asList("300119", "300120"), cars());
        assertEquals("广州", ((TextView) main.carsFragment.getView().findViewById(R.id.tv_city)).getText().toString());

        main.carsFragment.onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("CITY_ID", "101").putExtra("CITY_NAME", "北京"));
        awaitSearch();
        assertEquals(Arrays.asList("300121"), cars());
        assertEquals("北京", ((TextView) main.carsFragment.getView().findViewById(R.id.tv_city)).getText().toString());
    }

    /** The filter bar's brand popup lists the brands, a brand's series by factory, and the series picked filters the list. */
    @Test
    public void brandPopupPicksASeries() throws Exception {
        openCarsTab();
        ViewGroup menu = (ViewGroup) ((ViewGroup) main.carsFragment.getView().findViewById(R.id.filtrateLayout)).getChildAt(0);
        menu.getChildAt(2).performClick(); // 品牌
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        ListView brands = (ListView) popup.getContentView().findViewById(R.id.lv_brand);
        brands.performItemClick(null, position(brands, "大众"), 0);
        ListView series = (ListView) popup.getContentView().findViewById(R.id.lv_model);
        series.performItemClick(null, position(series, "朗逸"), 0);
        awaitSearch();
        for (int i = 0; i < 300 && !cars().equals(Arrays.asList("300101")); i++) { // the reply reaches the list
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(Arrays.asList("300101"), cars());
        assertEquals("朗逸", ((TextView) menu.getChildAt(2)).getText().toString());
    }

    /** Pulling up past the last page keeps the list and says so; pulling down reloads page 1. */
    @Test
    public void lastPageStopsAndPullDownReloads() throws Exception {
        openCarsTab();
        FiltrateCondition condition = new FiltrateCondition();
        condition.brand = "38";
        search(condition);
        List<String> firstPage = cars();
        assertEquals(5, firstPage.size());

        main.carsFragment.onPullUpToRefresh(list());
        awaitSearch();
        assertEquals("已是最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals(firstPage, cars());

        main.carsFragment.onPullDownToRefresh(list());
        awaitSearch();
        assertEquals(firstPage, cars());
    }

    /** The sort menu's keys order the list; 0 (default) sends none and keeps the server's order. */
    @Test
    public void sortOrdersTheList() throws Exception {
        openCarsTab();
        String[][] cases = {
                {"20", "300108 300113 300109 300107 300112"},
                {"21", "300115 300122 300104 300101 300129"},
                {"41", "300124 300116 300126 300120 300109"},
                {"31", "300124 300105 300127 300109 300103"},
                {"0", "300101 300102 300103 300104 300105"},
        };
        for (String[] c : cases) {
            FiltrateCondition condition = new FiltrateCondition();
            condition.sort = Integer.parseInt(c[0]);
            search(condition);
            assertEquals("sort " + c[0], Arrays.asList(c[1].split(" ")), cars().subList(0, 5));
        }
    }

    /** The brand popup's series rows show no empty band: a factory's first series has the factory above it, the others nothing. */
    @Test
    public void brandPopupSeriesRowsShowOnlyTheirFactory() throws Exception {
        openCarsTab();
        ((ViewGroup) ((ViewGroup) main.carsFragment.getView().findViewById(R.id.filtrateLayout)).getChildAt(0)).getChildAt(2).performClick();
        View content = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        ListView brands = (ListView) content.findViewById(R.id.lv_brand);
        ListView series = (ListView) content.findViewById(R.id.lv_model);
        position(series, "奥迪A4L"); // the first brand's series, shown as the popup opens
        brands.performItemClick(null, position(brands, "大众"), 0);
        int lavida = position(series, "朗逸");
        View first = series.getAdapter().getView(lavida, null, series);
        View next = series.getAdapter().getView(lavida + 1, null, series);
        assertEquals("上汽大众", ((TextView) first.findViewById(R.id.tv_index)).getText().toString());
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), Arrays.asList(first.findViewById(R.id.alphaText).getVisibility(),
                next.findViewById(R.id.alphaText).getVisibility(), next.findViewById(R.id.tv_index).getVisibility()));
    }

    /** Waits for the row of that name to be listed; its position. */
    private int position(ListView list, String name) throws Exception {
        for (int t = 0; t < 300; t++) {
            for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
                Object row = list.getItemAtPosition(i);
                if (name.equals(row instanceof CarBrand ? ((CarBrand) row).name : ((ModelDTO) row).name)) return i;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError(name + " not listed");
    }

    private void openCarsTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_findcar).performClick();
        awaitSearch();
    }

    /** The filter bar's change: the tab searches page 1 with the condition. */
    private void search(FiltrateCondition condition) throws Exception {
        main.carsFragment.onFiltrateChange(condition);
        awaitSearch();
    }

    /** Waits for the next answered CAR_SEARCH_V3 and lets its reply reach the list. */
    private void awaitSearch() throws Exception {
        searches++;
        for (int i = 0; i < 300 && answeredSearches() < searches; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("searches answered", searches, answeredSearches());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private int answeredSearches() {
        return Collections.frequency(server.calls(), "app_client.ixmetia.search/CAR_SEARCH_V3 00000");
    }

    private PullToRefreshListView list() {
        return (PullToRefreshListView) main.carsFragment.getView().findViewById(R.id.plv_car);
    }

    /** Trade ids of the car rows listed (ad rows left out). */
    private List<String> cars() {
        ListView lv = list().getRefreshableView();
        List<String> ids = new ArrayList<String>();
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
            CarItem item = (CarItem) lv.getItemAtPosition(i);
            if (item.car != null) {
                ids.add(item.car.trade_info.trade_id);
            }
        }
        return ids;
    }
}
