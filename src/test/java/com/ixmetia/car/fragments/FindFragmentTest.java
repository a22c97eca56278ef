package com.ixmetia.car.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.ComWebActivity;
import com.ixmetia.car.bean.FindItem;
import com.ixmetia.car.bean.HomeImageData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsTheSeedsBannersAndItemsAndOpensThem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragment fragment = FindFragment.newInstance("find");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 100 && server.calls().size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(server.calls().toString(), 2, server.calls().size());

        ListView items = (ListView) fragment.getView().findViewById(R.id.find_item_listview);
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("二手车保养小常识", ((FindItem) items.getAdapter().getItem(0)).getName());
        ViewGroup banners = (ViewGroup) fragment.getView().findViewById(R.id.find_banner_layout);
        assertEquals(8, banners.getChildCount());

        banners.getChildAt(1).performClick();
        assertOpened(host, server.url() + "/wap/article/flood.html", "如何判断一辆车是否泡过水");
        items.performItemClick(null, 2, 2);
        assertOpened(host, server.url() + "/wap/article/insurance.html", "二手车保险怎么买");

        fragment.showBanners(new ArrayList<FindItem>()); // an empty reply keeps the banners shown
        assertEquals(8, banners.getChildCount());
    }

    private static void assertOpened(FragmentActivity host, String url, String title) {
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(ComWebActivity.class.getName(), web.getComponent().getClassName());
        HomeImageData data = (HomeImageData) web.getSerializableExtra("htmlUrl");
        assertEquals(url, data.getHtmlUrl());
        assertEquals(title, data.getTitleName());
    }
}
