package com.ixmetia.car.fragments;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.cardetail.CarDetailActivity;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.widget.LoopViewPager;
import com.ixmetia.chemaosdk.widget.ScrollGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final String RECOMMEND = "app_client.ixmetia.index/INDEX_MODEL_RECOMMEND_CAR_V4 00000";
    private static final String HOME = "app_client.ixmetia.index/INDEX_V2 00000";

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void homeShowsTheSeedsBannersShortcutsAndRecommendedCarsAndOpensACar() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitCalls(RECOMMEND, 1);
        awaitCalls(HOME, 1);
        awaitCalls("app_client.ixmetia.index/INDEX_ADVERTISE_V2 00000", 1);
        View home = main.homeFragment.getView();
        ListView cars = (ListView) home.findViewById(R.id.lv_recommend);
        // 全国: the newest of the cars on sale, 4 of them, the rest behind "查看更多>"
        assertEquals(4, cars.getAdapter().getCount());
        assertEquals("300101", ((CarBase) cars.getAdapter().getItem(0)).trade_info.trade_id);
        assertEquals("查看更多>", ((TextView) home.findViewById(R.id.tv_more)).getText().toString());
        assertEquals(2, ((LoopViewPager.LoopPageAdapter<?>) ((LoopViewPager) home.findViewById(R.id.vp_home_banner))
                .getAdapter()).getRealCount());
        assertEquals(8, ((ScrollGridView) home.findViewById(R.id.gv_express)).getAdapter().getCount());
        assertEquals("3万以下", main.homeFragment.mHomePriceAdapter.getItem(0).priceString);
        assertNull("no failure toast after a good load", ShadowToast.getTextOfLatestToast());
        TextView expand = (TextView) home.findViewById(R.id.tv_expand);
        expand.performClick(); // the shortcuts fold away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("展开价格、品牌", expand.getText().toString());

        cars.performItemClick(cars.getChildAt(0), 0, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(UrlConfig.formatCarDetailUrl("300101"), detail.getDataString());

        pullDown(home.findViewById(R.id.psv_home));
        awaitCalls(RECOMMEND, 2);
        awaitCalls(HOME, 2);
    }

    @Test
    public void recommendationsFollowTheChosenCity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitCalls(RECOMMEND, 1);
        View home = main.homeFragment.getView();
        ListView cars = (ListView) home.findViewById(R.id.lv_recommend);
        TextView more = (TextView) home.findViewById(R.id.tv_more);

        main.onCityChanged("2301", "成都"); // one car on sale there: listed, nothing more to see
        awaitCalls(RECOMMEND, 2);
        assertEquals("成都", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(1, cars.getAdapter().getCount());
        assertEquals("成都", ((CarBase) cars.getAdapter().getItem(0)).base_info.reg_area_cname);
        assertEquals(View.GONE, more.getVisibility());

        main.onCityChanged("102", "天津"); // none on sale there: the list hides
        awaitCalls(RECOMMEND, 3);
        assertEquals(View.GONE, cars.getVisibility());
        assertEquals("暂无推荐车辆", more.getText().toString());
    }

    /** Lets the main looper run while replies arrive, until call was answered n times. */
    private void awaitCalls(String call, int n) throws InterruptedException {
        for (int i = 0; i < 100 && count(call) < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " answered " + count(call) + " times: " + server.calls(), count(call) >= n);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private int count(String call) {
        int n = 0;
        for (String answered : server.calls()) {
            n += answered.equals(call) ? 1 : 0;
        }
        return n;
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 200, e[1], 0));
        }
    }
}
