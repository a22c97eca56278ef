package com.ixmetia.car.fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.CarDetailWebActivity;
import com.ixmetia.car.activitys.SellcarActivity;
import com.ixmetia.car.bean.SellCar;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.refreshui.PullToRefreshListView;
import com.ixmetia.car.sqlite.DBHelper;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSellCarPageFragmentTest {

    private static final String UID = "9";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // the DAO keeps the first application it saw; each test has its own (and its own database)
        java.lang.reflect.Field dao = com.ixmetia.car.sqlite.SellCarDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        dao.set(null, null);
        User user = new User();
        user.setId(UID);
        user.setAccountNum("13900000009");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        sellCar("501", "宝马 3系", "1");
        sellCar("502", "奥迪 A4L", "0");
        sellCar("503", "大众 朗逸", "2");
    }

    @Test
    public void onSaleStoppedAndSoldTabsListTheUsersCarsWithTheOnesSavedOnTheDevice() throws Exception {
        new DBHelper(RuntimeEnvironment.getApplication()).execSqlWithArgs("INSERT INTO t_sellcar (tradeId, carId,"
                + " carTitle, kmNum, firstReg, newCarPrice, sellerPrice, logoUrl, createTime, status, imageId)"
                + " VALUES ('', 'local', '本机保存的车', '3.5', '2015-06', '20.0', '12.8', '/x.jpg', '1700000000', '1',"
                + " 'img1')", new String[0]);
        // the seed's partner account, with a car on sale and one sold
        server.store().record("users", UID).addProperty("mobile", "13700000001");
        SellcarActivity host = Robolectric.buildActivity(SellcarActivity.class).setup().get();
        UserSellCarPageFragment page = page(host);

        waitFor("GET /sellcar/my_cars", 2);
        waitFor("GET /sellcar/sold_cars", 1);
        assertTitles("[本机保存的车, 奥迪 奥迪A4L 2018款 40 TFSI 时尚型, 宝马 3系]", page, 0);
        assertTitles("[奥迪 A4L]", page, 1);
        host.findViewById(R.id.onSoldOutTv).performClick();
        assertEquals(2, ((android.support.v4.view.ViewPager) host.findViewById(R.id.SellcarFramePager)).getCurrentItem());
        assertTitles("[本田 雅阁 2018款 260TURBO 精英版, 大众 朗逸]", page, 2);
    }

    @Test
    public void aUserWithNothingOnSaleSeesTheEmptyTip() throws Exception {
        server.store().records("sell_cars").remove("501");
        UserSellCarPageFragment page = page(Robolectric.buildActivity(SellcarActivity.class).setup().get());
        waitFor("GET /sellcar/my_cars", 2);
        View onSale = page.getChildFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, onSale.findViewById(R.id.listEmptyLayout).getVisibility());
        assertEquals("没有在售的车辆", ((TextView) onSale.findViewById(R.id.listEmptyTips)).getText().toString());
    }

    @Test
    public void aCarOnSaleIsTakenOffInItsDetailAndAStoppedOneOpensItsDetail() throws Exception {
        // the car issued from this device: its copy there (trade id = image id) stands for the server's
        server.store().find("sell_cars", "501").addProperty("img_id", "501");
        new DBHelper(RuntimeEnvironment.getApplication()).execSqlWithArgs("INSERT INTO t_sellcar (tradeId, carId,"
                + " carTitle, kmNum, firstReg, newCarPrice, sellerPrice, logoUrl, createTime, status, imageId)"
                + " VALUES ('501', 'c501', '宝马 3系', '3.5', '2016-03', '16.8', '16.8', '', '1700000000', '1', '501')",
                new String[0]);
        ActivityController<SellcarActivity> back = Robolectric.buildActivity(SellcarActivity.class).setup();
        UserSellCarPageFragment page = page(back.get());
        waitFor("GET /sellcar/my_cars", 2);
        waitFor("GET /sellcar/sold_cars", 1);
        assertTitles("[宝马 3系]", page, 0);
        Intent stopped = openRow(page, 1, "奥迪 A4L");
        assertEquals(CarDetailWebActivity.class.getName(), stopped.getComponent().getClassName());
        assertEquals("502", stopped.getStringExtra("INTENT_KEY_DETAIL_TRADEID"));

        CarDetailWebActivity detail = Robolectric.buildActivity(CarDetailWebActivity.class, openRow(page, 0, "宝马 3系"))
                .setup().get();
        waitFor("funcNo=1113 1", 1); // the issued car's data
        detail.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.detailcancelSellBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup confirm = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        assertEquals("确认下架", ((TextView) confirm.getChildAt(1)).getText().toString());
        confirm.getChildAt(1).performClick();
        waitFor("funcNo=1114 1", 1);
        assertEquals("下架成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store().find("sell_cars", "501").get("status").getAsString());

        back.pause().resume(); // back on the lists: they are loaded again
        waitFor("GET /sellcar/my_cars", 4);
        assertTitles("[奥迪 A4L, 宝马 3系]", page, 1);
        assertTitles("[]", page, 0);
    }

    @Test
    public void aUserWithNothingStoppedPullsUpTheStoppedListAndIsToldAllIsShown() throws Exception {
        server.store().records("sell_cars").remove("502");
        UserSellCarPageFragment page = page(Robolectric.buildActivity(SellcarActivity.class).setup().get());
        waitFor("GET /sellcar/my_cars", 2);
        View list = page.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.sellcarListView);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) { // a finger drawn up the list, then lifted
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 100, 600 - 50 * i, 0));
        }
        waitFor("GET /sellcar/my_cars", 3);
        assertEquals("已经显示全部", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSoldTabTappedAgainAfterTheIssuedCarRemakesThePagesShowsIt() throws Exception {
        SellcarActivity host = Robolectric.buildActivity(SellcarActivity.class).setup().get();
        host.findViewById(R.id.onSoldOutTv).performClick();
        page(host).onActivityResult(3, android.app.Activity.RESULT_OK, null); // a car issued: the pages are made again
        host.findViewById(R.id.onSoldOutTv).performClick();
        assertEquals(2, ((android.support.v4.view.ViewPager) host.findViewById(R.id.SellcarFramePager)).getCurrentItem());
    }

    /** The sell-car screen's page, which runs the screen's pager and tabs. */
    private static UserSellCarPageFragment page(SellcarActivity screen) {
        return (UserSellCarPageFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("UserSellCarPageFragment:Content");
    }

    /** Taps the row showing this title in the list of pager page n; the screen it starts. */
    private static Intent openRow(UserSellCarPageFragment page, int n, String title) {
        View view = page.getChildFragmentManager().getFragments().get(n).getView();
        ListView list = ((PullToRefreshListView) view.findViewById(R.id.sellcarListView)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SellCar && title.equals(((SellCar) item).getCarTitle())) {
                list.performItemClick(null, i, i);
            }
        }
        return shadowOf(page.getActivity()).getNextStartedActivity();
    }

    /** The titles the list of pager page n shows. */
    private static String titles(UserSellCarPageFragment page, int n) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = page.getChildFragmentManager().getFragments().get(n).getView();
        ListView list = ((PullToRefreshListView) view.findViewById(R.id.sellcarListView)).getRefreshableView();
        StringBuilder shown = new StringBuilder("[");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SellCar) {
                shown.append(shown.length() > 1 ? ", " : "").append(((SellCar) item).getCarTitle());
            }
        }
        return shown.append("]").toString();
    }

    private void sellCar(String id, String title, String status) {
        JsonObject car = new JsonObject();
        car.addProperty("id", id);
        car.addProperty("uid", UID);
        car.addProperty("carId", "c" + id);
        car.addProperty("carTitle", title);
        car.addProperty("logoUrl", "/images/" + id + ".jpg");
        car.addProperty("kmNum", 35000);
        car.addProperty("firstReg", "2016-03");
        car.addProperty("guidePrice", 30.5);
        car.addProperty("entryPrice", 168000);
        car.addProperty("status", status);
        server.store().records("sell_cars").put(id, car);
    }

    /** Waits until the list of pager page n shows these titles (the replies land on the main thread a moment later). */
    private static void assertTitles(String expected, UserSellCarPageFragment page, int n) throws InterruptedException {
        for (int i = 0; i < 100 && !expected.equals(titles(page, n)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(expected, titles(page, n));
    }

    private void waitFor(String call, int times) throws InterruptedException {
        for (int i = 0; i < 100 && count(call) < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " not answered; calls: " + server.calls(), count(call) >= times);
        // Volley hands the reply to the main thread a moment after the server has sent it
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int count(String call) {
        int n = 0;
        for (String c : server.calls()) {
            n += c.equals(call) ? 1 : 0;
        }
        return n;
    }
}
