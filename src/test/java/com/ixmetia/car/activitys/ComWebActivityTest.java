package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.HomeImageData;
import com.ixmetia.car.utils.ApiUrls;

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

/** The older main screen's web page, started as its find page starts it: links to a car, a market condition, keywords. */
@RunWith(RobolectricTestRunner.class)
public class ComWebActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pageLoadsAndItsLinksOpenTheOlderScreens() throws Exception {
        HomeImageData page = new HomeImageData();
        page.setHtmlUrl(ApiUrls.getIxmetiaUrl());
        page.setTitleName("关于车猫");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComWebActivity.class);
        intent.putExtra("htmlUrl", page);
        ComWebActivity web = Robolectric.buildActivity(ComWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        WebView view = ((PullToRefreshWebView) web.findViewById(R.id.comWebview)).getRefreshableView();
        assertEquals(ApiUrls.getIxmetiaUrl(), shadowOf(view).getLastLoadedUrl());
        assertEquals("关于车猫", ((TextView) web.findViewById(R.id.webTitleMidText)).getText().toString());

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "/show-id-300101.html");
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals(CarDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("300101", detail.getStringExtra("INTENT_KEY_DETAIL_TRADEID"));

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "/market-condition.html?brand=38");
        for (int i = 0; i < 300 && !server.calls().contains("funcNo=1062 1"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Intent list = shadowOf(web).getNextStartedActivity();
        assertEquals(SearchFindCarActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getStringExtra("choseReqAgr0"), list.getStringExtra("choseReqAgr0").contains("brand=38"));

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "/list.html?keywords=%B1%A6%C2%ED");
        assertEquals("宝马", shadowOf(web).getNextStartedActivity().getStringExtra("key"));
    }
}
