package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.MyCollection;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private static final String UID = "42";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        User user = new User();
        user.setId(UID);
        user.setAccountNum("13900000003");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        JsonObject favourite = new JsonObject();
        favourite.addProperty("trade_id", server.seed().cars().get(0).getAsJsonObject()
                .getAsJsonObject("trade_info").get("trade_id").getAsString());
        server.store().list("favourites", UID).add(favourite);
        // Fresco's SoLoader reads it; the host (Robolectric) leaves it null
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = "/nonexistent";
    }

    @Test
    public void centreCountsFavouritesListsThemAndAfterLogoutSendsToLogin() throws Exception {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity my = controller.get();
        waitFor("funcNo=1098 1");
        assertEquals("1", ((TextView) my.findViewById(R.id.collectNumTxt)).getText().toString());
        assertEquals("13900000003", ((TextView) my.findViewById(R.id.myAccountTipsTxt)).getText().toString());

        my.findViewById(R.id.mypagerCollect).performClick();
        Intent next = shadowOf(my).getNextStartedActivity();
        assertEquals(MyCollectionListActivity.class.getName(), next.getComponent().getClassName());
        MyCollectionListActivity list = Robolectric.buildActivity(MyCollectionListActivity.class, next).setup().get();
        waitFor("funcNo=1099 1");
        ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                list.findViewById(R.id.mycollection_listview)).getRefreshableView();
        assertEquals(favouriteTradeId(), ((MyCollection) lv.getAdapter().getItem(1)).getTrade_id());

        my.findViewById(R.id.mypagerLoginoutbtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cstoumDialogRightBtn).performClick();
        assertNull(UserUtils.getUser(my));
        my.findViewById(R.id.mypagerCollect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void walletPageGetsTheLoginCookieAndItsLogoutLinkLogsOut() {
        MyPurseActivity purse = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        assertTrue(CookieManager.getInstance().getCookie(UrlConfig.getPurseUrl()).contains("wap_user_remember=" + UID));
        WebView web = purse.findViewById(R.id.myPurseWebview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConfig.getLogoutUrl());

        assertNull(UserUtils.getUser(purse));
        assertEquals(LoginActivity.class.getName(), shadowOf(purse).getNextStartedActivity().getComponent().getClassName());
        assertTrue(purse.isFinishing());
    }

    private String favouriteTradeId() {
        return server.store().list("favourites", UID).get(0).get("trade_id").getAsString();
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 100 && !server.calls().contains(call); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " not answered; calls: " + server.calls(), server.calls().contains(call));
        // Volley hands the reply to the main thread a moment after the server has sent it
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
