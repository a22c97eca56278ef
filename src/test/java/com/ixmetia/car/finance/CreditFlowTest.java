package com.ixmetia.car.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.CommonWebActivity;
import com.ixmetia.car.activitys.MainActivity;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.LoanMoneyAmountActivity;
import com.ixmetia.car.finance.contract.ContractActivity;
import com.ixmetia.car.finance.creditapply.CreditApplyResultActivity;
import com.ixmetia.car.finance.financestart.FStartActivity;
import com.ixmetia.car.finance.launch.CreditFlowHelper;
import com.ixmetia.car.finance.webview.BaseWebFinanceActivity;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditFlowTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;

    @Test
    public void newUserTapsTheMeTabLoanEntryAndGetsThePreApplicationPage() throws Exception {
        openMeTabLoanEntry();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebFinanceActivity.class.getName(), next.getComponent().getClassName());
        CommonWebData page = (CommonWebData) next.getSerializableExtra(BaseWebFinanceActivity.Intent_Key_Data);
        assertTrue(page.url, page.url.startsWith(LoanConfig.PRE_INIT_PAGE_URL + "?cityId=101&cityName="));
        BaseWebFinanceActivity web = Robolectric.buildActivity(BaseWebFinanceActivity.class, next).setup().get();
        assertEquals("我要买车", ((TextView) web.findViewById(R.id.tv_comm_title)).getText().toString());
        // no error yet, no page to close back to, no title-right text: none of them shows
        for (int id : new int[]{R.id.bt_retry, R.id.iv_close, R.id.tv_comm_right}) {
            assertFalse(web.getResources().getResourceEntryName(id), web.findViewById(id).isShown());
        }
    }

    @Test
    public void loanPageBridgeCallsWithoutTheirCallbackAreLeftUnanswered() throws Exception {
        openMeTabLoanEntry();
        BaseWebFinanceActivity web = Robolectric.buildActivity(BaseWebFinanceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView page = ((PullToRefreshWebView) web.findViewById(R.id.prf_webView)).getRefreshableView();
        String loaded = shadowOf(page).getLastLoadedUrl();
        // no "#callback" part
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://getUserInfo|jsbridge://onCertApply"));
        assertEquals(loaded, shadowOf(page).getLastLoadedUrl());
        assertFalse(web.isFinishing());
    }

    @Test
    public void loanPageBridgeAnswersOnlyTheAppsOwnPages() throws Exception {
        openMeTabLoanEntry();
        BaseWebFinanceActivity web = Robolectric.buildActivity(BaseWebFinanceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        while (shadowOf(web).getNextStartedActivity() != null) {
            // what the screens before started (MainActivity's permission request)
        }
        WebView page = ((PullToRefreshWebView) web.findViewById(R.id.prf_webView)).getRefreshableView();
        Object bridge = shadowOf(page).getJavascriptInterface("chemaoapp");
        java.lang.reflect.Method getUserId = bridge.getClass().getMethod("getUserId");
        java.lang.reflect.Method toInitStep = bridge.getClass().getMethod("toInitStep", String.class, String.class);
        getUserId.setAccessible(true);
        toInitStep.setAccessible(true);
        assertEquals("{\"userId\":\"1001\",\"mobile\":\"138000001001\"}", getUserId.invoke(bridge));
        // a link to a page of another host
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost:9/page.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(getUserId.invoke(bridge));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://getUserInfo#onUser|jsbridge://onCertApply#onCert");
        assertEquals("http://localhost:9/page.html", shadowOf(page).getLastLoadedUrl());
        toInitStep.invoke(bridge, "活体检测,信息确认,绑定银行卡", "");
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());
    }

    @Test
    public void userWithCreditWorksOutTheInstalmentsOfALoan() throws Exception {
        JsonObject credit = server.store().record("credit", "1001");
        credit.addProperty("status", "1");
        credit.addProperty("showFlag", "0");
        credit.addProperty("price", "50000");
        credit.addProperty("overDate", "2030-01-01");
        openMeTabLoanEntry();
        FStartActivity start = Robolectric.buildActivity(FStartActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        waitFor("finance CONSUMER_LOAN_QUERY_CODE ok");
        assertEquals("50000元", ((TextView) start.findViewById(R.id.price_text)).getText().toString());
        start.findViewById(R.id.loan_money_button).performClick();
        LoanMoneyAmountActivity amount = Robolectric.buildActivity(LoanMoneyAmountActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        ((EditText) amount.findViewById(R.id.amount_input)).setText("36000");
        amount.findViewById(R.id.calculate_button).performClick();
        waitFor("finance CONSUMER_LOAN_REPAYMENT_CODE ok");
        ListView rows = (ListView) amount.findViewById(android.R.id.list);
        assertEquals(rows.getHeaderViewsCount() + 36, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("1216.0元", ((TextView) first.findViewById(R.id.amount_text)).getText().toString());
        assertEquals("第1期/共36期", ((TextView) first.findViewById(R.id.stage_text)).getText().toString());

        ((EditText) amount.findViewById(R.id.amount_input)).setText("60000");
        amount.findViewById(R.id.confirm_button).performClick();
        assertEquals("您的贷款金额最高不超过50000.0元,请重新输入！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCreditStatusOpensItsScreen() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String page = server.url() + "/wap/loan/miaomiao.html";
        Object[][] routes = {{"1", FStartActivity.class}, {"2", CreditApplyResultActivity.class},
                {"4", CreditApplyResultActivity.class}, {"6", ContractActivity.class}, {"0", BaseWebFinanceActivity.class}};
        for (Object[] route : routes) {
            CreditBean credit = new CreditBean();
            credit.setStatus((String) route[0]);
            credit.setShowFlag("1");
            credit.setCreditNo("C100");
            new CreditFlowHelper().routeByCreditStatus(from, credit, page, "喵喵速贷", false, null);
            Intent next = shadowOf(from).getNextStartedActivity();
            assertEquals(((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(((Class<?>) route[1]).asSubclass(Activity.class), next).setup();
        }
        CreditBean credit = new CreditBean();
        credit.setStatus("3");
        new CreditFlowHelper().routeByCreditStatus(from, credit, page, "喵喵速贷", false, null);
        assertEquals("系统处理错误", ShadowToast.getTextOfLatestToast());
        credit.setStatus("0");
        new CreditFlowHelper().routeByCreditStatus(from, credit, page, "喵喵速贷", true, null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    private void openMeTabLoanEntry() throws InterruptedException {
        UserInfoUtils.put("UserId", "1001");
        UserInfoUtils.put("User_Mobile", "138000001001");
        UserInfoUtils.put("citypositionId", "101");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_my).performClick();
        waitFor("app_client.ixmetia.area/CITY_RELATION_INFO 00000");
        main.findViewById(R.id.menu_loan).performClick();
        waitFor("finance CONSUMER_CREDIT_APPPLY_STATUS_LIMIT_SERVICE_CODE ok");
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 100 && !server.calls().contains(call); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " not answered; calls: " + server.calls(), server.calls().contains(call));
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
