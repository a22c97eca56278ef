package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.bean.MyCollection;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.request.DetailDataRequest;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;

    @Test
    public void favouritesOfTheUserAreListedNewestFirstAndOpenTheDetail() throws Exception {
        CollectionActivity collection = openFavourites("3001", "car_id", "5201", "5206");
        ListView lv = ((PullToRefreshListView) collection.findViewById(R.id.mycollection_listview))
                .getRefreshableView();
        List<String> shown = new ArrayList<String>();
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount(); i++) {
            shown.add(((MyCollection) lv.getItemAtPosition(i)).getTrade_id());
        }
        assertEquals(Arrays.asList("300106", "300101"), shown);

        // the pull header is at position 0
        lv.performItemClick(null, 1, 0);
        Intent detail = shadowOf(collection).getNextStartedActivity();
        assertEquals(CarDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("300106", detail.getStringExtra("INTENT_KEY_DETAIL_TRADEID"));

        // the web detail's car (funcNo 1113), a favourite of the user
        final FindCar[] car = new FindCar[1];
        DetailDataRequest.request(collection, 1, 2, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                car[0] = (FindCar) msg.getData().getSerializable("findCar");
            }
        }, App.getInstance().getRequestQueue(), "3001", "300106", null);
        waitFor("funcNo=1113 1", 1);
        assertEquals("300106", car[0].getTradeId());
        assertEquals(1, car[0].getIsCollect());
    }

    /** Pages of 10: a full page allows pulling up, a short later page ends the list. */
    @Test
    public void favouritesPageByTenUntilAShortPage() throws Exception {
        String[] ids = new String[12];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(300101 + i);
        }
        CollectionActivity collection = openFavourites("3002", "trade_id", ids);
        PullToRefreshListView plv = (PullToRefreshListView) collection.findViewById(R.id.mycollection_listview);
        ListAdapter rows = ((HeaderViewListAdapter) plv.getRefreshableView().getAdapter()).getWrappedAdapter();
        assertEquals(10, rows.getCount());
        assertEquals(PullToRefreshBase.Mode.BOTH, plv.getMode());
        collection.onPullUpToRefresh(plv);
        waitFor("funcNo=1099 1", 2);
        collection.onPullUpToRefresh(plv);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows.getCount());
    }

    @Test
    public void footmarksListTheOpenedCarsNewestFirst() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_findcar).performClick();
        waitFor("app_client.ixmetia.search/CAR_SEARCH_V3 00000", 1);
        ListView cars = ((PullToRefreshListView) main.carsFragment.getView().findViewById(R.id.plv_car))
                .getRefreshableView();
        for (int position : new int[]{2, 0, 2}) {
            cars.performItemClick(null, position + cars.getHeaderViewsCount(), 0);
        }
        FootMarkActivity footmarks = (FootMarkActivity) open(R.id.mypagerFootmark);
        ListView lv = (ListView) footmarks.findViewById(R.id.lv_foot);
        for (int i = 0; i < 50 && lv.getAdapter() == null; i++) {
            pass();
        }
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < lv.getCount(); i++) {
            shown.add(((CarBase) lv.getItemAtPosition(i)).trade_info.trade_id);
        }
        assertEquals(Arrays.asList("300103", "300101"), shown);
    }

    private CollectionActivity openFavourites(String uid, String key, String... ids) throws Exception {
        UserInfoUtils.put("UserId", uid);
        // Fresco's SoLoader reads it; the host (Robolectric) leaves it null
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        for (String id : ids) {
            JsonObject favourite = new JsonObject();
            favourite.addProperty(key, id);
            server.store().list("favourites", uid).add(favourite);
        }
        CollectionActivity collection = (CollectionActivity) open(R.id.mypagerCollect);
        waitFor("funcNo=1099 1", 1);
        return collection;
    }

    /** Taps an entry of the Me tab and starts the screen it opens. */
    private Object open(int entry) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        main.findViewById(R.id.home_indicator_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private void waitFor(String call, int times) throws InterruptedException {
        for (int i = 0; i < 100 && Collections.frequency(server.calls(), call) < times; i++) {
            pass();
        }
        assertTrue(call + " not answered; calls: " + server.calls(),
                Collections.frequency(server.calls(), call) >= times);
        for (int i = 0; i < 5; i++) {
            pass();
        }
    }

    private void pass() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
