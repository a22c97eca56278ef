package com.ixmetia.car.finance;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.talreno.esign.tsignsdk2.HandSignTest;
import cn.talreno.esign.tsignsdk2.view.Activity.HandSignActivity;
import cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu.JunYuBaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.finance.appmanage.LoanConfig;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.finance.contract.BuyCarContractListActivity;
import com.ixmetia.car.finance.contract.ContractActivity;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.credit.view.CreditLoanCalculatorActivity;
import com.ixmetia.car.finance.credit.view.CreditResultActivity;
import com.ixmetia.car.finance.creditapply.CreditApplyResultActivity;
import com.ixmetia.car.finance.financestart.FStartActivity;
import com.ixmetia.car.finance.launch.CreditFlowHelper;
import com.ixmetia.car.finance.providloans.CarInfoActivity;
import com.ixmetia.car.finance.providloans.CheckResultActivity;
import com.ixmetia.car.finance.providloans.ContractWebActivity;
import com.ixmetia.car.finance.providloans.LoanMoneyActivity;
import com.ixmetia.car.finance.providloans.SignContractActivity;
import com.ixmetia.car.finance.providloans.SignFirstStatusActivity;
import com.ixmetia.car.finance.bean.RepayInfo;
import com.ixmetia.car.finance.repayment.RepayActivity;
import com.ixmetia.car.finance.repayment.RepayDetailActivity;
import com.ixmetia.car.finance.repayment.RepaySelectActivity;
import com.ixmetia.car.finance.repayment.view.RepayModeActivity;
import com.ixmetia.car.finance.repayment.view.RepayResultActivity;
import com.alipay.sdk.app.PayTask;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import com.ixmetia.car.finance.repayment.view.RepayWaitActivity;
import com.ixmetia.car.utils.FileInfoStore;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The credit result, the contracts and their signing, and repayment, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoanContractAndRepayTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        UserInfoUtils.put("UserId", "1001");
        UserInfoUtils.put("User_Mobile", "138000001001");
        server.store().record("esign", "1001").addProperty("accountId", "E1001");
        // the app starts afresh: the hand-sign pad's guard against a double tap knows no earlier tap
        ReflectionHelpers.setStaticField(JunYuBaseActivity.class, "lastClickTime", 0L);
    }

    @Test
    public void userSignsTheCreditContractAndTheResultPageFindsTheCreditGranted() throws Exception {
        JsonObject credit = server.store().record("credit", "1001");
        credit.addProperty("status", "6");
        credit.addProperty("creditNo", "C100001");
        credit.addProperty("accountId", "E1001");
        CreditApplyResultActivity result = Robolectric.buildActivity(CreditApplyResultActivity.class,
                new Intent().putExtra("status", "6")).setup().get();
        result.findViewById(R.id.bt_wait_contract).performClick();
        Intent next = started(result);
        assertEquals(ContractActivity.class.getName(), next.getComponent().getClassName());

        ContractActivity contract = Robolectric.buildActivity(ContractActivity.class, next).setup().get();
        waitFor("finance ESIGN_SERVICE_CODE ok");
        waitUntil(() -> contract.findViewById(R.id.bt_agree_contract).isEnabled());
        contract.findViewById(R.id.bt_agree_contract).performClick();
        signOnThePad(contract);
        next = started(contract);
        assertEquals(CreditApplyResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("status"));
        assertEquals("2", credit.get("status").getAsString());

        result = Robolectric.buildActivity(CreditApplyResultActivity.class, next).setup().get();
        assertEquals(android.view.View.VISIBLE, result.findViewById(R.id.ll_commit_success).getVisibility());
        new CreditFlowHelper().queryCreditStatus(result, "", "", null);
        next = started(result);
        assertEquals(FStartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loanContractsSignedStartRepayment() throws Exception {
        JsonObject loan = server.store().record("loan", "1001");
        loan.addProperty("status", "3");
        loan.addProperty("loanNo", "L100001");
        loan.addProperty("loanAmount", 36000);
        ContractBean bean = new ContractBean();
        bean.setContractType("consumerLoan,consumerLoanService,consumerLoanGPS");
        bean.setStep("beforeSign");
        bean.setIntent("contractSign");
        bean.setBizNo("L100001");
        bean.seteSignAccount("E1001");
        ContractActivity contract = Robolectric.buildActivity(ContractActivity.class,
                new Intent().putExtra("contractBean", bean)).setup().get();
        waitFor("finance ESIGN_SERVICE_CODE ok");
        waitUntil(() -> contract.findViewById(R.id.bt_agree_contract).isEnabled());
        contract.findViewById(R.id.bt_agree_contract).performClick();
        signOnThePad(contract);
        assertEquals(SignFirstStatusActivity.class.getName(), started(contract).getComponent().getClassName());
        assertEquals("7", loan.get("status").getAsString());
        BuyCarContractListActivity list = Robolectric.buildActivity(BuyCarContractListActivity.class,
                new Intent().putExtra("contractBean", bean)).setup().get();
        ListView contracts = (ListView) list.findViewById(R.id.contract_list);
        waitUntil(() -> contracts.getAdapter() != null && contracts.getAdapter().getCount() == 3);
        android.widget.ListAdapter rows = contracts.getAdapter();
        assertEquals("借款合同,服务合同,GPS合同", rows.getItem(0) + "," + rows.getItem(1) + "," + rows.getItem(2));
    }

    @Test
    public void repayingUserPaysTheNextInstalmentAndAlipayLeavesItUnpaid() throws Exception {
        JsonObject loan = repayingLoan();
        loan.addProperty("accountId", "E1001");
        loan.addProperty("buyerTime", "2026.01.15");
        JsonArray paid = new JsonArray();
        paid.add(1);
        loan.add("paid", paid);
        RepayActivity repay = Robolectric.buildActivity(RepayActivity.class).setup().get();
        TextView repaid = (TextView) repay.findViewById(R.id.repay_periods_repaid_text);
        waitUntil(() -> repaid.getText().toString().contains("1/36") && currentRows(repay) == 2);
        assertTrue(repaid.getText().toString().contains("1/36"));
        assertEquals(2, currentRows(repay));
        RecyclerView current = (RecyclerView) repay.findViewById(R.id.repay_current_recycler_view);
        RecyclerView.ViewHolder row = current.getAdapter().createViewHolder(current, current.getAdapter().getItemViewType(0));
        current.getAdapter().bindViewHolder(row, 0);
        View plan = row.itemView;
        assertEquals("期数", ((TextView) plan.findViewById(R.id.repay_current_item_number_title)).getText().toString());
        assertEquals("立即还款", ((TextView) repay.findViewById(R.id.repay_current_repay_button)).getText().toString());
        repay.findViewById(R.id.repay_current_repay_button).performClick();
        Intent next = shadowOf(repay).getNextStartedActivity();
        assertEquals(RepayModeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("planIds"));

        RepayModeActivity mode = Robolectric.buildActivity(RepayModeActivity.class, next).setup().get();
        assertEquals("立即支付", ((TextView) mode.findViewById(R.id.repay_mode_repay_button)).getText().toString());
        int calls = server.calls().size();
        mode.findViewById(R.id.repay_mode_repay_button).performClick();
        waitUntil(() -> "支付宝支付不可用".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.store().records("repayOrder").values().iterator().next();
        assertEquals("2", order.get("planIds").getAsString());
        assertEquals(0, order.get("status").getAsInt());

        RepayWaitActivity wait = Robolectric.buildActivity(RepayWaitActivity.class,
                new Intent().putExtra(RepayWaitActivity.ORDER_NO, order.get("orderNo") == null
                        ? server.store().records("repayOrder").keySet().iterator().next() : "")).setup().get();
        waitUntil(() -> server.calls().size() > calls + 2);
        assertTrue(server.calls().subList(calls, server.calls().size()).contains("finance CONSUMER_LOAN_REPAYMENT_CODE ok"));
        assertTrue(!wait.isFinishing());
    }

    /** The order stays unpaid: the waiting screen still closes when its countdown ends. */
    @Test
    public void waitScreenClosesAfterItsCountdownWhileTheOrderIsUnpaid() throws Exception {
        server.store().record("repayOrder", "R100001").addProperty("status", 0);
        RepayWaitActivity wait = Robolectric.buildActivity(RepayWaitActivity.class,
                new Intent().putExtra(RepayWaitActivity.ORDER_NO, "R100001")).setup().get();
        waitFor("finance CONSUMER_LOAN_REPAYMENT_CODE ok");
        waitUntil(wait::isFinishing);
        assertTrue(wait.isFinishing());
    }

    /** Alipay paid, as only a test may have it: the payment task answers success. */
    @Implements(PayTask.class)
    public static class ShadowPaidPayTask {
        @Implementation
        protected String pay(String orderInfo, boolean showLoading) {
            return "resultStatus={9000};memo={};result={}";
        }
    }

    @Test
    @Config(shadows = ShadowPaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidInstalmentIsPolledUntilTheOrderIsPaidAndTheResultShows() throws Exception {
        JsonObject loan = repayingLoan();
        loan.addProperty("accountId", "E1001");
        loan.addProperty("buyerTime", "2026.01.15");
        RepayActivity repay = Robolectric.buildActivity(RepayActivity.class).setup().get();
        waitUntil(() -> currentRows(repay) > 0);
        repay.findViewById(R.id.repay_current_repay_button).performClick();
        RepayModeActivity mode = Robolectric.buildActivity(RepayModeActivity.class, started(repay)).setup().get();
        mode.findViewById(R.id.repay_mode_repay_button).performClick();
        waitFor("finance CONSUMER_LOAN_REPAYMENT_CODE ok");
        waitUntil(() -> !server.store().records("repayOrder").isEmpty());
        int polls = server.calls().size();
        waitUntil(() -> server.calls().size() > polls + 1);
        assertNull(shadowOf(mode).peekNextStartedActivity());
        // the payment reaches the backend
        server.store().records("repayOrder").values().iterator().next().addProperty("status", 1);
        waitUntil(() -> shadowOf(mode).peekNextStartedActivity() != null);
        Intent result = shadowOf(mode).getNextStartedActivity();
        assertEquals(RepayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(server.store().records("repayOrder").keySet().iterator().next(),
                result.getStringExtra(RepayWaitActivity.ORDER_NO));
    }

    @Test
    public void failedCreditResultPageOpensTheCalculatorAndDialsSupport() {
        CreditResultActivity result = Robolectric.buildActivity(CreditResultActivity.class,
                new Intent().putExtra("credit_status", "4")).setup().get();
        result.findViewById(R.id.iv_title_right).performClick();
        assertEquals(CreditLoanCalculatorActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.tv_credit_result_contact).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(result).getNextStartedActivity().getAction());
    }

    @Test
    public void olderContractScreenSignsTheLoanAndScreensNoFlowStartsOpenOnTheirExtras() throws Exception {
        JsonObject loan = server.store().record("loan", "1001");
        loan.addProperty("status", "3");
        loan.addProperty("loanNo", "L100001");
        loan.addProperty("loanAmount", 36000);
        FileInfoStore.getInstance(RuntimeEnvironment.getApplication()).save(LoanParams.LOAN_NO_KEY, "L100001");
        SignContractActivity sign = Robolectric.buildActivity(SignContractActivity.class).setup().get();
        sign.findViewById(R.id.service_contract_button).performClick();
        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("contract_code", -1));
        ContractWebActivity web = Robolectric.buildActivity(ContractWebActivity.class, next).setup().get();
        assertEquals(LoanConfig.SERVICE_CONTRACT_PAGE_URL + "?userId=1001&loanNo=L100001&source=IXMETIA",
                shadowOf((WebView) web.findViewById(R.id.loan_money_checkDetailWebview)).getLastLoadedUrl());
        sign.findViewById(R.id.check_contract_btn).performClick();
        assertEquals(FStartActivity.class.getName(), started(sign).getComponent().getClassName());
        assertEquals("7", loan.get("status").getAsString());

        CreditResultActivity result = Robolectric.buildActivity(CreditResultActivity.class, new Intent()
                .putExtra("credit_status", "1").putExtra("credit_loan_limit", "50000").putExtra("credit_date_limit", "7")).setup().get();
        assertEquals("50000", ((TextView) result.findViewById(R.id.tv_credit_limit_money)).getText().toString());
        assertEquals("额度有效期：7", ((TextView) result.findViewById(R.id.tv_credit_limit_time)).getText().toString());
        EditText amount = Robolectric.buildActivity(CreditLoanCalculatorActivity.class).setup().get().findViewById(R.id.et_calculator_money);
        amount.requestFocus();
        amount.clearFocus(); // left empty: no crash
        waitFor("finance CONSUMER_SP_SERVICE_CODE ok");
        for (Class<? extends android.app.Activity> screen : java.util.Arrays.asList(CarInfoActivity.class,
                CheckResultActivity.class, LoanMoneyActivity.class)) {
            assertTrue(!Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
    }

    /** The agree step opens the e-sign SDK's hand-sign screen: the user signs there and submits. */
    private void signOnThePad(ContractActivity contract) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(contract).getNextStartedActivity()) != null);
        assertEquals(HandSignActivity.class.getName(), started[0].getComponent().getClassName());
        HandSignActivity sign = Robolectric.buildActivity(HandSignActivity.class, started[0]).setup().get();
        HandSignTest.draw(sign.findViewById(R.id.signature_pad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sign.findViewById(R.id.rightTitleBtn).performClick();
        waitUntil(() -> server.calls().stream().anyMatch(call -> call.contains("/seal/add")));
    }

    @Test
    public void olderPlanScreenPaysThePickedInstalments() throws Exception {
        JsonArray paid = new JsonArray();
        paid.add(1);
        repayingLoan().add("paid", paid);
        RepayInfo info = new RepayInfo();
        info.setLoanNo("L100001");
        info.setRemainingPrincipal(35000);
        info.setRemainingInterest(3000);
        RepayDetailActivity detail = Robolectric.buildActivity(RepayDetailActivity.class,
                new Intent().putExtra("repayInfo", info)).setup().get();
        assertEquals("38000.0", ((TextView) detail.findViewById(R.id.tv_remaining_total)).getText().toString());
        ListView plans = listedPlans(detail);
        assertEquals(plans.getHeaderViewsCount() + 12, plans.getAdapter().getCount());
        View third = plans.getAdapter().getView(plans.getHeaderViewsCount() + 2, null, plans);
        third.findViewById(R.id.check_layout).performClick();
        assertEquals("2414.00", ((TextView) detail.findViewById(R.id.tv_all_money)).getText().toString());
        detail.findViewById(R.id.btn_repay).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, next.getParcelableArrayListExtra("planIds").size());

        RepaySelectActivity select = Robolectric.buildActivity(RepaySelectActivity.class, next).setup().get();
        waitUntil(() -> ReflectionHelpers.getField(select, "tips") != null); // the channel's tips have come
        select.findViewById(R.id.btn_pay).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("本笔贷款 L100001 通过支付宝还款"));
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "支付宝支付不可用".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = server.store().records("repayOrder").values().iterator().next();
        assertEquals("2,3", order.get("planIds").getAsString());
    }

    @Test
    public void olderPlanScreenUnpicksTheInstalmentTappedAgain() throws Exception {
        repayingLoan();
        RepayInfo info = new RepayInfo();
        info.setLoanNo("L100001");
        RepayDetailActivity detail = Robolectric.buildActivity(RepayDetailActivity.class,
                new Intent().putExtra("repayInfo", info)).setup().get();
        ListView plans = listedPlans(detail);
        TextView total = (TextView) detail.findViewById(R.id.tv_all_money);
        plans.getAdapter().getView(plans.getHeaderViewsCount(), null, plans).findViewById(R.id.check_layout).performClick();
        String first = total.getText().toString();
        plans.getAdapter().getView(plans.getHeaderViewsCount() + 1, null, plans).findViewById(R.id.check_layout).performClick();
        assertTrue(!first.equals(total.getText().toString()));
        // the second row tapped again is unpicked, then the first
        plans.getAdapter().getView(plans.getHeaderViewsCount() + 1, null, plans).findViewById(R.id.check_layout).performClick();
        assertEquals(first, total.getText().toString());
        plans.getAdapter().getView(plans.getHeaderViewsCount(), null, plans).findViewById(R.id.check_layout).performClick();
        assertEquals("0.00", total.getText().toString());
    }

    /** Loan L100001 of 36000, being repaid (status 7). */
    private JsonObject repayingLoan() {
        JsonObject loan = server.store().record("loan", "1001");
        loan.addProperty("status", "7");
        loan.addProperty("loanNo", "L100001");
        loan.addProperty("loanAmount", 36000);
        return loan;
    }

    /** The older plan screen's list, once its 12 plans are listed. */
    private ListView listedPlans(RepayDetailActivity detail) throws InterruptedException {
        ListView plans = ((PullToRefreshListView) detail.findViewById(R.id.refresh_list_view)).getRefreshableView();
        waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == plans.getHeaderViewsCount() + 12);
        return plans;
    }

    private void waitFor(String call) throws InterruptedException {
        waitForCount(call, 1);
    }

    private void waitForCount(String call, int count) throws InterruptedException {
        waitUntil(() -> server.calls().stream().filter(call::equals).count() >= count);
        assertTrue(call + " not answered; calls: " + server.calls(),
                server.calls().stream().filter(call::equals).count() >= count);
    }

    private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The instalments listed as due now on the repayment screen (none before its pages come). */
    private static int currentRows(RepayActivity repay) {
        RecyclerView current = (RecyclerView) repay.findViewById(R.id.repay_current_recycler_view);
        return current == null || current.getAdapter() == null ? 0 : current.getAdapter().getItemCount();
    }

    /** Waits for the screen to start the next one; its intent. */
    private Intent started(android.app.Activity screen) throws InterruptedException {
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }
}
