package com.ixmetia.car.activitys;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.BrandInfo;
import com.ixmetia.car.bean.Factory;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older price-first car list, started as the older home page starts it (no extras): price bar and brand panel narrow the list. */
@RunWith(RobolectricTestRunner.class)
public class PriceChooseActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void priceBarNarrowsTheListAndACarOpens() throws Exception {
        PriceChooseActivity screen = start();
        await(1);
        assertEquals(21, cars(screen).size());
        screen.onPullUpToRefresh(null);
        await(2);
        assertEquals(30, cars(screen).size());

        // 100万 and up: no seed car costs that much
        View bar = screen.findViewById(R.id.fastPriceRangebar);
        drag(bar, 0, 7);
        await(3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.findListView).getVisibility());

        // back to 0 and the right cursor to 10万: only the cars up to 10万
        drag(bar, 7, 0);
        await(4);
        drag(bar, 8, 2);
        await(5);
        List<FindCar> cars = cars(screen);
        assertTrue(cars.size() > 1 && cars.size() < 21);
        for (FindCar car : cars) {
            assertTrue(car.getSellerPrice() <= 100000);
        }
        assertEquals("10万以下", screen.filtrateCondition.priceName);

        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.findListView)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((FindCar) list.getItemAtPosition(first)).getTradeId(), detail.getStringExtra("CARDETAIL_TRADEID"));
    }

    /** The brand panel (brands from the cache the app copies at its start) picks a series: only its cars are listed. */
    @Test
    public void brandPanelPicksASeries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserUtils.copyAssetToFile(app, app.getCacheDir() + "/ACache/" + UserUtils.BRAND_JSON_FILE,
                "brandjson/" + UserUtils.BRAND_JSON_FILE);
        PriceChooseActivity screen = start();
        await(1);
        screen.findViewById(R.id.com_choose_brand).performClick();
        ListView brands = (ListView) screen.findViewById(R.id.brandchekuanBrandListView);
        assertEquals("奥迪", ((BrandInfo) brands.getItemAtPosition(1)).getBrand_name());
        brands.performItemClick(null, 1, 0);
        // the series list is drawn before one is picked
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView series = (ListView) screen.findViewById(R.id.brandSeriesHeaderLv);
        for (int i = 0; i < series.getCount(); i++) {
            if ("奥迪Q5".equals(((Factory) series.getItemAtPosition(i)).getModel_name())) {
                series.performItemClick(null, i, 0);
            }
        }
        await(2);
        assertEquals(1, cars(screen).size());
        assertEquals("300108", cars(screen).get(0).getTradeId());
        assertEquals("奥迪", ((TextView) screen.findViewById(R.id.com_choose_brand_txt)).getText().toString());
    }

    /** With no brand list cached, the brand panel shows the list the server sends. */
    @Test
    public void brandPanelShowsTheFetchedBrandList() throws Exception {
        PriceChooseActivity screen = start();
        screen.findViewById(R.id.com_choose_brand).performClick();
        for (int i = 0; i < 300 && !server.calls().contains("funcNo=1107 1"); i++) {
            Thread.sleep(10);
        }
        await(1);
        ListView brands = (ListView) screen.findViewById(R.id.brandchekuanBrandListView);
        assertTrue(brands.getAdapter() != null && brands.getAdapter().getCount() > 1);
    }

    private static PriceChooseActivity start() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        return Robolectric.buildActivity(PriceChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PriceChooseActivity.class)).setup().get();
    }

    private static List<FindCar> cars(PriceChooseActivity screen) {
        ListView view = ((PullToRefreshListView) screen.findViewById(R.id.findListView)).getRefreshableView();
        List<FindCar> cars = new ArrayList<FindCar>();
        for (int i = 0; i < view.getCount(); i++) {
            if (view.getItemAtPosition(i) instanceof FindCar) {
                cars.add((FindCar) view.getItemAtPosition(i));
            }
        }
        return cars;
    }

    /** Drags the cursor on mark "from" to mark "to" (9 marks, 16dp in from each end). */
    private static void drag(View bar, int from, int to) {
        float start = 16 * bar.getResources().getDisplayMetrics().density;
        float step = (bar.getWidth() - 2 * start) / 8;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start + from * step, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, start + to * step, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, start + to * step, 10, 0));
    }

    /** Waits until the car search has been answered n times and lets the reply reach the screen. */
    private void await(int n) throws Exception {
        for (int i = 0; i < 300 && Collections.frequency(server.calls(), "funcNo=1106 1") < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(n, Collections.frequency(server.calls(), "funcNo=1106 1"));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
