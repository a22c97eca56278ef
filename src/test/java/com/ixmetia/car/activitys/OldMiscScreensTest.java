package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.FindCar;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.SharedPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older single screens: browse history, phone prompt, web pages (violations, order, assessment). */
@RunWith(RobolectricTestRunner.class)
public class OldMiscScreensTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Cars opened from the old list show in the browse history, newest first; a tap opens the detail. */
    @Test
    public void carsOpenedFromTheListShowInTheBrowseHistory() throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFindCarActivity.class);
        intent.putExtra("FindSame", "FindSame");
        intent.putExtra("CarId", "5206");
        SearchFindCarActivity list = Robolectric.buildActivity(SearchFindCarActivity.class, intent).setup().get();
        await("funcNo=1106 1", 1);
        ListView cars = ((PullToRefreshListView) list.findViewById(R.id.findListView)).getRefreshableView();
        for (String tradeId : new String[]{"300106", "300108"}) {
            for (int i = 0; i < cars.getCount(); i++) {
                Object item = cars.getItemAtPosition(i);
                if (item instanceof FindCar && tradeId.equals(((FindCar) item).getTradeId())) {
                    cars.performItemClick(null, i, i);
                }
            }
            Intent toDetail = shadowOf(list).getNextStartedActivity();
            assertEquals(tradeId, toDetail.getStringExtra("CARDETAIL_TRADEID"));
            await(null, 0);
        }

        BowserInfoActivity history = Robolectric.buildActivity(BowserInfoActivity.class).setup().get();
        await(null, 0);
        ListView rows = ((PullToRefreshListView) history.findViewById(R.id.mycollection_listview)).getRefreshableView();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItemAtPosition(i);
            if (item instanceof FindCar) {
                shown.add(((FindCar) item).getTradeId());
            }
        }
        assertEquals(Arrays.asList("300108", "300106"), shown);
        // the "no history yet" text shows only for an empty list
        assertFalse(history.findViewById(R.id.empty_text).isShown());
    }

    /** The phone prompt dials the number it is given; without one it only closes. */
    @Test
    public void phonePromptDialsTheGivenNumberOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommPhoneActivity.class);
        intent.putExtra("phone", "0571-86000101");
        CommPhoneActivity prompt = Robolectric.buildActivity(CommPhoneActivity.class, intent).setup().get();
        assertEquals("0571-86000101", ((TextView) prompt.findViewById(R.id.prompt_info)).getText().toString());
        prompt.findViewById(R.id.enter).performClick();
        Intent dial = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-86000101", dial.getDataString());
        assertTrue(prompt.isFinishing());

        CommPhoneActivity empty = Robolectric.buildActivity(CommPhoneActivity.class).setup().get();
        empty.findViewById(R.id.enter).performClick();
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertTrue(empty.isFinishing());
    }

    /**
     * The web screens load their page from the app's server: violation query, subscribed cars, an order page with the
     * user's cookie.
     */
    @Test
    public void webScreensLoadTheirPages() {
        ViolationQueriesActivity violations = Robolectric.buildActivity(ViolationQueriesActivity.class).setup().get();
        assertEquals(ApiUrls.getViolationQueryUrl(),
                shadowOf((WebView) violations.findViewById(R.id.myPurseWebview)).getLastLoadedUrl());
        assertEquals("违章查询", ((TextView) violations.findViewById(R.id.webTitleMidText)).getText().toString());
        MySubscribeActivity subscribe = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        assertEquals(server.url() + "/wap/carlist.html",
                shadowOf((WebView) subscribe.findViewById(R.id.myPurseWebview)).getLastLoadedUrl());

        String url = server.url() + "/wap/order.html?trade_id=300101";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeOrderActivity.class);
        intent.putExtra("INTENT_KEY_MAKEORDER_URL", url);
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "usesrId", "1001");
        MakeOrderActivity order = Robolectric.buildActivity(MakeOrderActivity.class, intent).setup().get();
        assertEquals("wap_user_remember=1001", CookieManager.getInstance().getCookie(url));
        // loaded: the loading dialog closes and the page gets the script that sends its first link back
        assertFalse(order.pageLoadingDialog.isShowing());
        assertTrue(shadowOf(order.webView).getLastLoadedUrl().contains("window.backlistner.goBack()"));
    }

    /** Waits until the server has answered call n times (none: only lets time pass). */
    private void await(String call, int n) throws Exception {
        for (int i = 0; call != null && i < 300 && Collections.frequency(server.calls(), call) < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (call != null) {
            assertEquals(call, n, Collections.frequency(server.calls(), call));
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
