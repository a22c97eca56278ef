package com.ixmetia.car.activitys;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.model.dto.CarBase;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;
import com.ixmetia.car.widget.MyProgressDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void addedSubscriptionIsListedWithItsCarsAndCancelRemovesIt() throws Exception {
        SubscribeActivity subscribe = openSubscriptions("2001");
        subscribe.findViewById(R.id.tv_comm_right).performClick();
        Intent filter = shadowOf(subscribe).getNextStartedActivity();
        subscribeTo(filter, 2, R.id.rb_3);
        waitFor("app_client.ixmetia.subscription/ADD_BUY_CAR_TIME 00000");
        JsonObject record = server.store().list("subscriptions", "2001").get(0);
        assertTrue(record.get("condition").getAsString().contains("\"price\":\"[5,8]\""));
        assertEquals("2个月之内", record.get("buy_car_time_string").getAsString());

        shadowOf(subscribe).receiveResult(filter, Activity.RESULT_OK, null);
        waitFor(2, "app_client.ixmetia.subscription/GET_SUBSCRIPTION_V3 00000");
        ListView list = ((PullToRefreshListView) subscribe.findViewById(R.id.plv_subscribe)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("查看5辆车源", ((TextView) row.findViewById(R.id.tv_more)).getText().toString());

        row.findViewById(R.id.tv_more).performClick();
        Intent carsIntent = shadowOf(subscribe).getNextStartedActivity();
        assertEquals(UrlConfig.formatSubscribeCarsUrl(record.get("id").getAsString()), carsIntent.getDataString());
        SubscribeCarsActivity cars = Robolectric.buildActivity(SubscribeCarsActivity.class, carsIntent).setup().get();
        waitFor("app_client.ixmetia.subscription/SUBSCRIPTION_DETAIL_V2 00000");
        ListView lv = ((PullToRefreshPinnedListView) cars.findViewById(R.id.plv_cars)).getRefreshableView();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < lv.getCount(); i++) {
            shown.add(((CarBase) lv.getItemAtPosition(i)).trade_info.trade_id);
        }
        assertEquals(Arrays.asList("300101", "300104", "300118", "300122", "300129"), shown);

        row.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor("app_client.ixmetia.subscription/REMOVE_SUBSCRIPTION 00000");
        assertTrue(server.store().list("subscriptions", "2001").isEmpty());
        assertTrue(list.getAdapter().isEmpty());
    }

    /** No subscription yet: the empty view leads to the filter page; the same condition twice is refused (00004). */
    @Test
    public void emptyListLeadsToTheFilterPageAndTheSameConditionTwiceIsRefused() throws Exception {
        SubscribeActivity subscribe = openSubscriptions("2002");
        ViewGroup empty = (ViewGroup) subscribe.findViewById(R.id.ll_no_data);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.getChildAt(1).performClick();
        subscribeTo(shadowOf(subscribe).getNextStartedActivity(), 2, R.id.rb_2);
        waitFor("app_client.ixmetia.subscription/ADD_SUBSCRIPTION 00000");

        subscribe.findViewById(R.id.tv_comm_right).performClick();
        subscribeTo(shadowOf(subscribe).getNextStartedActivity(), 2, R.id.rb_5);
        waitFor("app_client.ixmetia.subscription/ADD_SUBSCRIPTION 00004");
        assertEquals("您已订阅该车源", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().list("subscriptions", "2002").size());
    }

    /** A visitor subscribes by device; the subscription keeps every condition chosen, counts by and names all of them. */
    @Test
    public void visitorSubscriptionKeepsEveryCondition() throws Exception {
        FiltrateActivity page = Robolectric.buildActivity(FiltrateActivity.class,
                UrlRouter.createDefaultIntent(UrlConfig.getFilterUrl())).setup().get();
        ((GridView) page.findViewById(R.id.gv_price)).performItemClick(null, 2, 2); // 5-8万
        ((GridView) page.findViewById(R.id.gv_km)).performItemClick(null, 3, 3); // 5万公里以内
        ((GridView) page.findViewById(R.id.gearboxGridView)).performItemClick(null, 2, 2); // 自动挡
        page.findViewById(R.id.bt_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) page.getFragmentManager().findFragmentByTag("DialogSubscribe")).getView();
        ((RadioGroup) dialog.findViewById(R.id.rg_time)).check(R.id.rb_2);
        dialog.findViewById(R.id.bt_submit).performClick();
        waitFor("app_client.ixmetia.subscription/ADD_SUBSCRIPTION 00000");
        String condition = server.store().list("subscriptions", "device:" + App.deviceId).get(0).get("condition").getAsString();
        assertTrue(condition, condition.contains("\"km_num\":\"[,5]\"") && condition.contains("\"price\":\"[5,8]\""));

        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class,
                UrlRouter.createDefaultIntent(UrlConfig.getSubscribeUrl())).setup().get();
        waitFor("app_client.ixmetia.subscription/GET_SUBSCRIPTION_V3 00000");
        ListView list = ((PullToRefreshListView) subscribe.findViewById(R.id.plv_subscribe)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("查看2辆车源", ((TextView) row.findViewById(R.id.tv_more)).getText().toString());
        ViewGroup tags = (ViewGroup) row.findViewById(R.id.fl_subscribe);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            names.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("5-8万", "5万公里以内", "自动挡"), names);
    }

    /** The filter page that subscribes closes once the condition is sent, and takes its progress dialog with it. */
    @Test
    public void subscribingClosesTheFilterPageWithItsProgressDialog() throws Exception {
        FiltrateActivity page = subscribeTo(UrlRouter.createDefaultIntent(UrlConfig.getFilterUrl()), 2, R.id.rb_2);
        for (int i = 0; i < 10 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(page.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor("app_client.ixmetia.subscription/ADD_BUY_CAR_TIME 00000");
    }

    private SubscribeActivity openSubscriptions(String uid) throws Exception {
        UserInfoUtils.put("UserId", uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_subscribe).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        waitFor("app_client.ixmetia.subscription/GET_SUBSCRIPTION_V3 00000");
        return subscribe;
    }

    /** On the filter page: a price, "subscribe", a buy time in the dialog, "submit". */
    private FiltrateActivity subscribeTo(Intent filter, int price, int buyTime) {
        FiltrateActivity page = Robolectric.buildActivity(FiltrateActivity.class, filter).setup().get();
        ((GridView) page.findViewById(R.id.gv_price)).performItemClick(null, price, price);
        page.findViewById(R.id.bt_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) page.getFragmentManager().findFragmentByTag("DialogSubscribe")).getView();
        ((RadioGroup) dialog.findViewById(R.id.rg_time)).check(buyTime);
        dialog.findViewById(R.id.bt_submit).performClick();
        return page;
    }

    private void waitFor(String call) throws InterruptedException {
        waitFor(1, call);
    }

    private void waitFor(int times, String call) throws InterruptedException {
        for (int i = 0; i < 100 && Collections.frequency(server.calls(), call) < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " not answered; calls: " + server.calls(),
                Collections.frequency(server.calls(), call) >= times);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
