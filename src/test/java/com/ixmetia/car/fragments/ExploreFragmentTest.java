package com.ixmetia.car.fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.bean.FindItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {

    private static final String LOAN = "app_client.ixmetia.area/CITY_RELATION_INFO 00000";

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void exploreTabShowsTheSeedsBannerAndArticlesAndOpensAnArticle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_sell).performClick();
        awaitCalls("act=find_items 1", 1);
        awaitCalls("app_client.ixmetia.index/INDEX_ADVERTISE_V2 00000", 2); // home's type 9, then type 7
        View explore = main.exploreFragment.getView();
        ListView articles = (ListView) explore.findViewById(R.id.find_item_listview);
        assertEquals(8, articles.getAdapter().getCount());
        assertEquals("二手车检测的30个要点", ((FindItem) articles.getAdapter().getItem(0)).getName());

        explore.findViewById(R.id.iv_banner).performClick(); // the first type-7 ad
        assertOpened(server.url() + "/wap/loan/miaomiao.html", "喵喵速贷 最快当天放款");
        articles.performItemClick(null, 1, 1);
        assertOpened(server.url() + "/wap/article/flood.html", "如何判断一辆车是否泡过水");
    }

    @Test
    public void loanEntryShowsOnlyWhereTheCityOffersIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_sell).performClick();
        awaitCalls(LOAN, 1);
        View entry = main.exploreFragment.getView().findViewById(R.id.rl_miaomiaosudai);
        assertEquals(View.GONE, entry.getVisibility()); // no city chosen yet

        main.onCityChanged("101", "北京");
        awaitCalls(LOAN, 2);
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals("喵喵速贷", ((TextView) entry.findViewById(R.id.tv_miaomiaosudai)).getText().toString());

        main.onCityChanged("1201", "合肥");
        awaitCalls(LOAN, 3);
        assertEquals(View.GONE, entry.getVisibility());
    }

    private static void assertOpened(String url, String title) {
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        CommonWebData data = (CommonWebData) web.getSerializableExtra(CommonWebActivity.Intent_Key_Data);
        assertEquals(url, data.url);
        assertEquals(title, data.title);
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
}
