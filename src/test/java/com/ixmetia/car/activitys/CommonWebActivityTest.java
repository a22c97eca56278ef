package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.FiltrateCondition;
import com.ixmetia.car.cardetail.CarDetailActivity;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.LoanMoneyAmountActivity;
import com.ixmetia.car.finance.credit.view.CreditActivity;
import com.ixmetia.car.utils.UrlRouter;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private CommonWebActivity web;
    private WebView webView;

    @Test
    public void sellPageFromHomeLoadsWithTitleCookieAndBridge() {
        UserInfoUtils.put("UserId", "1001");
        UserInfoUtils.put("User_Mobile", "13800001001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_sell).performClick();
        open(shadowOf(main).getNextStartedActivity());
        assertEquals("我要卖车", ((TextView) web.findViewById(R.id.tv_comm_title)).getText().toString());
        String page = server.url() + "/wap/sell.html";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(page).contains("wap_user_remember=1001"));
        client().onPageFinished(webView, page);
        idle();
        assertEquals(View.GONE, web.findViewById(R.id.tv_loading).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.prf_webView).getVisibility());
        CommonWebActivity.MiaoMiaoSudai js = (CommonWebActivity.MiaoMiaoSudai) shadowOf(webView).getJavascriptInterface("chemaoapp");
        assertEquals("{\"userId\":\"1001\",\"mobile\":\"13800001001\"}", js.getUserId());
        assertEquals(1, js.checkLogin());
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void bridgeCallsWhenLoggedOut() {
        open(webIntent("/wap/loan.html"));
        CommonWebActivity.MiaoMiaoSudai js = (CommonWebActivity.MiaoMiaoSudai) shadowOf(webView).getJavascriptInterface("chemaoapp");
        assertEquals(0, js.checkLogin());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        js.toCatEvaluation("{\"price\":\"10\"}");
        assertEquals("{\"price\":\"10\"}", next().getStringExtra(LoanParams.LOAN_MONEY_AMOUNT_KEY));
        client().shouldOverrideUrlLoading(webView, "jsbridge://gotoCertOrders|jsbridge://getUserInfo#onUser");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("javascript:onUser('','','')", shadowOf(webView).getLastLoadedUrl());
        js.toInitStep("blink,mouth", "https://x.example/next");
        Intent credit = next();
        assertEquals(CreditActivity.class.getName(), credit.getComponent().getClassName());
        assertArrayEquals(new String[]{"blink", "mouth"}, credit.getStringArrayExtra("steps"));
        assertTrue(web.isFinishing());
    }

    /** A page of another host, reached by a link, gets neither the user's data nor a native screen from the bridge. */
    @Test
    public void bridgeAnswersOnlyTheAppsOwnPages() {
        UserInfoUtils.put("UserId", "1001");
        UserInfoUtils.put("User_Mobile", "13800001001");
        open(webIntent("/wap/sell.html"));
        CommonWebActivity.MiaoMiaoSudai js = (CommonWebActivity.MiaoMiaoSudai) shadowOf(webView).getJavascriptInterface("chemaoapp");
        assertEquals("{\"userId\":\"1001\",\"mobile\":\"13800001001\"}", js.getUserId());
        client().shouldOverrideUrlLoading(webView, "http://localhost:9/page.html");
        idle();
        assertNull(js.getUserId());
        assertEquals(0, js.checkLogin());
        js.toCatEvaluation("{\"price\":\"10\"}");
        js.toInitStep("blink,mouth", "");
        client().shouldOverrideUrlLoading(webView, "jsbridge://getUserInfo#onUser");
        assertEquals("http://localhost:9/page.html", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());
    }

    @Test
    public void urlRulesOpenNativeScreensOrStayInThePage() throws Exception {
        open(webIntent("/wap/index.html"));
        WebViewClient client = client();
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4008216161"));
        assertEquals("tel:4008216161", next().getDataString());
        client.shouldOverrideUrlLoading(webView, "https://m.carshop.example/car/7.html");
        assertEquals(CarDetailActivity.class.getName(), next().getComponent().getClassName());
        client.shouldOverrideUrlLoading(webView, server.url() + "/wap/index.php?app=waplogin");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        client.shouldOverrideUrlLoading(webView, server.url() + "/wap/search.html?keywords=宝马");
        assertEquals("宝马", filtrate(next()).keywords);
        client.shouldOverrideUrlLoading(webView, "jsbridge://goNative?url=https%3A%2F%2Fm.carshop.example%2Findex.html");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // a web car list: the server (funcNo=1115) turns its query into the native list's keywords
        client.shouldOverrideUrlLoading(webView, server.url() + "/wap/cars.html?brand=38&price=5-10");
        Intent list = null;
        for (int i = 0; i < 100 && list == null; i++) {
            Thread.sleep(20);
            idle();
            list = shadowOf(web).getNextStartedActivity();
        }
        assertEquals(CarsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("&brand=38&price=5-10", filtrate(list).keywords);
        String other = server.url() + "/wap/article/3.html";
        assertTrue(client.shouldOverrideUrlLoading(webView, other));
        assertEquals(other, shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void failedLoadShowsRetryWhichReloads() {
        open(webIntent("/wap/gone.html"));
        client().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", server.url() + "/wap/gone.html");
        client().onPageFinished(webView, server.url() + "/wap/gone.html");
        idle();
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_retry).getVisibility());
        assertEquals(View.INVISIBLE, web.findViewById(R.id.prf_webView).getVisibility());
        web.findViewById(R.id.tv_retry).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.ll_retry).getVisibility());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "找不到网页");
        idle();
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_retry).getVisibility());
    }

    /** Back with no page to go back to ends the screen, back to the one below; only the task's root opens home first. */
    @Test
    public void backReturnsBelowOrAsTheRootOpensHome() {
        open(webIntent("/wap/certified.html"));
        shadowOf(web).setIsTaskRoot(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());

        open(webIntent("/wap/certified.html"));
        shadowOf(web).setIsTaskRoot(true);
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    /** What UrlRouter opens for a server page: its fallback, CommonWebActivity. */
    private Intent webIntent(String path) {
        return UrlRouter.createDefaultIntent(server.url() + path);
    }

    private void open(Intent intent) {
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        webView = ((PullToRefreshWebView) web.findViewById(R.id.prf_webView)).getRefreshableView();
        while (shadowOf(web).getNextStartedActivity() != null) {
            // what the screens before started (MainActivity's permission request)
        }
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    private Intent next() {
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static FiltrateCondition filtrate(Intent intent) {
        return (FiltrateCondition) intent.getSerializableExtra("filtrate");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
