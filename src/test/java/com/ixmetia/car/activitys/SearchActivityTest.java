package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.model.dto.CarItem;
import com.ixmetia.car.model.dto.Keyword;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Cars tab search box: server hot words, linked keywords while typing; a pick lists its cars and is kept. */
    @Test
    public void typedKeywordPickedFromTheServerListFiltersTheCarsTab() throws Exception {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.home_indicator_findcar).performClick();
        await("app_client.ixmetia.search/CAR_SEARCH_V3 00000", 1);
        main.carsFragment.getView().findViewById(R.id.ll_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        await("funcNo=1081 1", 1);
        assertEquals(Arrays.asList("大众", "奥迪", "宝马", "本田", "丰田", "奔驰", "别克", "福特", "日产"),
                items((AdapterView<?>) search.findViewById(R.id.searchHotKeyGrid)));

        ((EditText) search.findViewById(R.id.et_search)).setText("宝马");
        await("app_client.ixmetia.search/SEARCH_LINKED_KEYWORD 00000", 1);
        ListView guess = (ListView) search.findViewById(R.id.searchKeywordListView);
        List<String> shown = new ArrayList<String>();
        for (Object k : items(guess)) {
            shown.add(((Keyword) k).keyword + " " + ((Keyword) k).caNum);
        }
        assertEquals(Arrays.asList("宝马 3", "宝马3系 1", "宝马5系 1", "宝马X1 1"), shown);

        guess.performItemClick(null, 1, 1);
        assertTrue(search.isFinishing());
        Intent toCars = shadowOf(search).getNextStartedActivity();
        CarsActivity cars = Robolectric.buildActivity(CarsActivity.class, toCars).create().get();
        mainController.newIntent(shadowOf(cars).getNextStartedActivity());
        await("app_client.ixmetia.search/CAR_SEARCH_V3 00000", 2);
        ListAdapter list = ((PullToRefreshListView) main.carsFragment.getView().findViewById(R.id.plv_car))
                .getRefreshableView().getAdapter();
        List<String> models = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            CarItem item = (CarItem) list.getItem(i);
            if (item != null && item.car != null) {
                models.add(item.car.base_info.model_name);
            }
        }
        assertEquals(Arrays.asList("宝马3系"), models);

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList("宝马3系"), items((AdapterView<?>) again.findViewById(R.id.searchPagerListView)));
    }

    /** History: the five newest searches, oldest first; a repeat moves to the end, a blank one is not searched. */
    @Test
    public void historyKeepsTheFiveNewestInOrder() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText text = (EditText) search.findViewById(R.id.et_search);
        for (String keyword : new String[]{"a", "b", "c", "d", "e", "f", "c", "  "}) {
            text.setText(keyword);
            text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Intent next = shadowOf(search).getNextStartedActivity();
            assertEquals(keyword.trim().isEmpty() ? null : keyword,
                    next == null ? null : ((FiltrateCondition) next.getSerializableExtra("filtrate")).keywords);
        }
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList("b", "d", "e", "f", "c"),
                items((AdapterView<?>) again.findViewById(R.id.searchPagerListView)));
    }

    private static List<Object> items(AdapterView<?> view) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            items.add(view.getAdapter().getItem(i));
        }
        return items;
    }

    /** Waits until the server has answered call n times and lets the reply reach the screen. */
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
