package com.ixmetia.car.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.finance.appmanage.CarImageKeys;
import com.ixmetia.car.finance.appmanage.LoanParams;
import com.ixmetia.car.finance.bean.CreditBean;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.LoanMoneyAmountActivity;
import com.ixmetia.car.finance.contract.ContractActivity;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.financestart.FStartActivity;
import com.ixmetia.car.finance.providloans.CheckFailActivity;
import com.ixmetia.car.finance.providloans.SignAllActivity;
import com.ixmetia.car.finance.providloans.SignFirstActivity;
import com.ixmetia.car.finance.providloans.SignFirstStatusActivity;
import com.ixmetia.car.finance.providloans.BuyCarSearchActivity;
import com.ixmetia.car.finance.providloans.SignSecondActivity;
import com.ixmetia.car.finance.providloans.SignSecondAllActivity;
import com.ixmetia.car.finance.providloans.SignSecondStatusActivity;
import com.ixmetia.car.finance.providloans.sign.SignFirstAllModel;
import com.ixmetia.car.utils.FileInfoStore;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loan after the credit: loan home, amount, the first and second signing steps, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoanStepsTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // the store keeps the preferences of the application it first met: each test starts a new one
        java.lang.reflect.Field store = FileInfoStore.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
        UserInfoUtils.put("UserId", "1001");
        UserInfoUtils.put("User_Mobile", "138000001001");
        JsonObject credit = server.store().record("credit", "1001");
        credit.addProperty("status", "1");
        credit.addProperty("price", "50000");
        credit.addProperty("accountId", "E1001");
    }

    @Test
    public void loanHomeConfirmsTheAmountAndOpensTheFirstSigningStep() throws Exception {
        FStartActivity start = startLoanHome();
        start.findViewById(R.id.loan_money_button).performClick();
        LoanMoneyAmountActivity amount = Robolectric.buildActivity(LoanMoneyAmountActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        ((EditText) amount.findViewById(R.id.amount_input)).setText("");
        amount.findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.amount_input)).setText("30000");
        amount.findViewById(R.id.confirm_button).performClick();
        waitFor("finance CONSUMER_LOAN_APPLY_CODE ok");
        assertEquals(SignFirstActivity.class.getName(),
                shadowOf(amount).getNextStartedActivity().getComponent().getClassName());
        String loanNo = server.store().find("loan", "1001").get("loanNo").getAsString();
        assertEquals(loanNo, FileInfoStore.getInstance(amount).getString(LoanParams.LOAN_NO_KEY));
        assertEquals("1", server.store().find("loan", "1001").get("status").getAsString());
    }

    @Test
    public void loanHomeButtonFollowsTheLoanStatus() throws Exception {
        Object[][] routes = {{"1", SignFirstActivity.class}, {"2", SignSecondActivity.class},
                {"3", ContractActivity.class}, {"4", SignFirstStatusActivity.class}, {"6", CheckFailActivity.class}};
        JsonObject loan = server.store().record("loan", "1001");
        loan.addProperty("loanNo", "L100001");
        for (Object[] route : routes) {
            loan.addProperty("status", (String) route[0]);
            FStartActivity start = startLoanHome();
            start.findViewById(R.id.loan_money_button).performClick();
            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            if (route[1] == ContractActivity.class) {
                ContractBean contract = (ContractBean) next.getSerializableExtra("contractBean");
                assertEquals("L100001", contract.getBizNo());
                assertEquals("consumerLoan,consumerLoanService,consumerLoanGPS", contract.getContractType());
            } else if (route[1] == CheckFailActivity.class) {
                CheckFailActivity failed = Robolectric.buildActivity(CheckFailActivity.class, next).setup().get();
                failed.findViewById(R.id.check_again_btn).performClick();
                assertEquals(LoanMoneyAmountActivity.class.getName(),
                        shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void firstSigningStepTakesFivePagesOfPhotosAndGoesToReview() throws Exception {
        JsonObject loan = server.store().record("loan", "1001");
        loan.addProperty("status", "1");
        loan.addProperty("loanNo", "L100001");
        loan.addProperty("loanAmount", 30000);
        FileInfoStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).save(LoanParams.LOAN_NO_KEY,
                "L100001");
        SignFirstActivity sign = Robolectric.buildActivity(SignFirstActivity.class).setup().get();
        idle();
        sign.findViewById(R.id.next_btn).performClick();
        idle();
        assertEquals("请上传您的图片", ShadowToast.getTextOfLatestToast());
        takePhoto(sign, R.id.first_upload_btn);
        sign.findViewById(R.id.next_btn).performClick();
        idle();
        takePhoto(sign, R.id.car_info_frame);
        sign.findViewById(R.id.car_next_btn).performClick();
        idle();
        takePhoto(sign, R.id.signed_car_frame);
        TextView step = (TextView) sign.findViewById(R.id.mark_text_three);
        assertEquals("车架号", step.getText().toString());
        assertEquals(sign.getResources().getColor(R.color.finance_text_red_color), step.getCurrentTextColor());
        assertEquals("请输入17位车架号", ((EditText) sign.findViewById(R.id.car_frame_edit)).getHint().toString());
        ((EditText) sign.findViewById(R.id.car_frame_edit)).setText("LSVAB123");
        sign.findViewById(R.id.carsign_btn).performClick();
        idle();
        assertEquals("您输入的车架号不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.car_frame_edit)).setText("LSVAB1236C5678901");
        sign.findViewById(R.id.carsign_btn).performClick();
        idle();
        takePhoto(sign, R.id.upload_registration);
        sign.findViewById(R.id.submit_btn).performClick();
        idle();
        takePhoto(sign, R.id.pay_frame_two);
        sign.findViewById(R.id.signed_pay_next_btn).performClick();
        idle();

        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignAllActivity.class.getName(), next.getComponent().getClassName());
        SignAllActivity all = Robolectric.buildActivity(SignAllActivity.class, next).setup().get();
        all.findViewById(R.id.carsigned_submit_btn).performClick();
        waitFor("finance CONSUMER_LOAN_APPLY_CODE ok");
        assertEquals("4", loan.get("status").getAsString());
        assertEquals(5, server.store().records("uploads").size());
        next = shadowOf(all).getNextStartedActivity();
        assertEquals(SignFirstStatusActivity.class.getName(), next.getComponent().getClassName());
        SignFirstStatusActivity review = Robolectric.buildActivity(SignFirstStatusActivity.class, next).setup().get();
        assertEquals("查看审核进度", ((TextView) review.findViewById(R.id.check_sign_first_btn)).getText().toString());
        review.findViewById(R.id.check_sign_first_btn).performClick();
        waitFor("finance CONSUMER_LOAN_QUERY_CODE ok");
        assertEquals(SignSecondActivity.class.getName(),
                shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewRefusesAVinWithAWrongCheckDigitAndTheFailedReviewLeadsBackToTheAmount() throws Exception {
        JsonObject loan = server.store().record("loan", "1001");
        loan.addProperty("status", "1");
        loan.addProperty("loanNo", "L100001");
        FileInfoStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).save("price", "50000");
        keepVinAndPhotos("LSVAB1234C5678901", CarImageKeys.PURCHASE_CONTRACT, CarImageKeys.CAR_PICTURE,
                CarImageKeys.VIN_NO_PICTURE, CarImageKeys.REGISTRATION, CarImageKeys.DOWN_PAYMENT);
        SignAllActivity all = Robolectric.buildActivity(SignAllActivity.class).setup().get();
        all.findViewById(R.id.carsigned_submit_btn).performClick();
        waitFor("finance CONSUMER_LOAN_APPLY_CODE ok");
        assertEquals("4", loan.get("status").getAsString());
        Intent next = shadowOf(all).getNextStartedActivity();
        SignFirstStatusActivity review = Robolectric.buildActivity(SignFirstStatusActivity.class, next).setup().get();
        review.findViewById(R.id.check_sign_first_btn).performClick();
        waitFor("finance CONSUMER_LOAN_QUERY_CODE ok");
        next = shadowOf(review).getNextStartedActivity();
        assertEquals(CheckFailActivity.class.getName(), next.getComponent().getClassName());
        CheckFailActivity failed = Robolectric.buildActivity(CheckFailActivity.class, next).setup().get();
        failed.findViewById(R.id.check_again_btn).performClick();
        LoanMoneyAmountActivity amount = Robolectric.buildActivity(LoanMoneyAmountActivity.class,
                shadowOf(failed).getNextStartedActivity()).setup().get();
        ((EditText) amount.findViewById(R.id.amount_input)).setText("20000");
        amount.findViewById(R.id.confirm_button).performClick();
        for (int i = 0; i < 150 && shadowOf(amount).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(SignFirstActivity.class.getName(),
                shadowOf(amount).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", loan.get("status").getAsString());
    }

    @Test
    public void reviewWithTheDownPaymentPhotoMissingShowsTheRefusal() throws Exception {
        JsonObject loan = server.store().record("loan", "1001");
        loan.addProperty("status", "1");
        loan.addProperty("loanNo", "L100001");
        keepVinAndPhotos("LSVAB1236C5678901", CarImageKeys.PURCHASE_CONTRACT, CarImageKeys.CAR_PICTURE,
                CarImageKeys.VIN_NO_PICTURE, CarImageKeys.REGISTRATION);
        SignAllActivity all = Robolectric.buildActivity(SignAllActivity.class).setup().get();
        all.findViewById(R.id.carsigned_submit_btn).performClick();
        waitFor("finance CONSUMER_LOAN_APPLY_CODE ok");
        assertEquals("照片未上传: downPayment", ShadowToast.getTextOfLatestToast());
        assertEquals("1", loan.get("status").getAsString());
    }

    @Test
    public void secondSigningStepTakesFourPhotosAndADealerAndLeadsToTheContracts() throws Exception {
        JsonObject loan = server.store().record("loan", "1001");
        loan.addProperty("status", "2");
        loan.addProperty("loanNo", "L100001");
        FileInfoStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).save(LoanParams.LOAN_NO_KEY,
                "L100001");
        SignSecondActivity sign = Robolectric.buildActivity(SignSecondActivity.class).setup().get();
        idle();
        takePhoto(sign, R.id.car_info_buy);
        sign.findViewById(R.id.car_buy_next_btn).performClick();
        idle();
        TextView step = (TextView) sign.findViewById(R.id.second_mark_text_two);
        assertEquals("车辆证明", step.getText().toString());
        assertEquals(sign.getResources().getColor(R.color.finance_text_red_color), step.getCurrentTextColor());
        takePhoto(sign, R.id.car_info_certificate);
        sign.findViewById(R.id.car_certificate_next_btn).performClick();
        idle();
        sign.findViewById(R.id.car_policy_next_btn).performClick();
        idle();
        assertEquals("请拍摄保单照片或者填写编号", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.policy_code_edit)).setText("PDAA2026000001");
        sign.findViewById(R.id.car_policy_next_btn).performClick();
        idle();
        takePhoto(sign, R.id.car_info_gps);
        ((EditText) sign.findViewById(R.id.car_gps_edit)).setText("GPS0001");
        sign.findViewById(R.id.car_gps_next_btn).performClick();
        idle();

        Intent next = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignSecondAllActivity.class.getName(), next.getComponent().getClassName());
        SignSecondAllActivity all = Robolectric.buildActivity(SignSecondAllActivity.class, next).setup().get();
        all.findViewById(R.id.carsigned_submit_btn).performClick();
        waitFor("POST /finance/upload");
        for (int i = 0; i < 150 && !all.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        next = shadowOf(all).getNextStartedActivity();
        assertEquals(BuyCarSearchActivity.class.getName(), next.getComponent().getClassName());
        BuyCarSearchActivity dealer = Robolectric.buildActivity(BuyCarSearchActivity.class, next).setup().get();
        dealer.findViewById(R.id.submit_button).performClick();
        idle();
        assertEquals("请选择车商", ShadowToast.getTextOfLatestToast());
        assertEquals("车商名称", ((TextView) dealer.findViewById(R.id.search_type_text)).getText().toString());
        dealer.findViewById(R.id.type_selector).performClick();
        View types = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("电话", ((TextView) types.findViewById(R.id.buy_car_winodw_tel)).getText().toString());
        types.findViewById(R.id.buy_car_winodw_tel).performClick();
        ((EditText) dealer.findViewById(R.id.car_info_input)).setText("13900000003");
        dealer.findViewById(R.id.search_button).performClick();
        waitFor("finance CAR_DEALER_SERVICE_CODE ok");
        ListView dealers = (ListView) dealer.findViewById(R.id.result_list);
        assertEquals(1, dealers.getAdapter().getCount());
        dealer.findViewById(R.id.type_selector).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.buy_car_winodw).performClick();
        ((EditText) dealer.findViewById(R.id.car_info_input)).setText("杭州");
        dealer.findViewById(R.id.search_button).performClick();
        for (int i = 0; i < 150 && dealers.getAdapter().getCount() != 2; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(2, dealers.getAdapter().getCount());
        View row = dealers.getAdapter().getView(1, null, dealers);
        assertEquals("车商名称:杭州诚信汽车贸易", ((TextView) row.findViewById(R.id.company_text)).getText().toString());
        row.findViewById(R.id.check_view).performClick();
        dealer.findViewById(R.id.submit_button).performClick();
        waitFor("finance CONSUMER_LOAN_APPLY_CODE ok");
        assertEquals("5", loan.get("status").getAsString());
        next = shadowOf(dealer).getNextStartedActivity();
        assertEquals(SignSecondStatusActivity.class.getName(), next.getComponent().getClassName());
        SignSecondStatusActivity review = Robolectric.buildActivity(SignSecondStatusActivity.class, next).setup().get();
        review.findViewById(R.id.refresh_check_progress_btn).performClick();
        waitFor("finance CONSUMER_LOAN_QUERY_CODE ok");
        assertEquals(ContractActivity.class.getName(),
                shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverAnswersOnlyFormsSignedWithTheAppsKey() throws Exception {
        String body = "{\"data\":{\"userId\":\"1001\",\"serviceType\":\"queryStatus\"},\"service\":\"CONSUMER_LOAN_QUERY_CODE\"}";
        String timestamp = "1700000000000";
        String good = com.ixmetia.car.finance.utils.CommonUtils.toMd5(
                body + "&" + com.ixmetia.car.finance.appmanage.LoanConfig.SIGN_KEY + "&" + timestamp);
        for (String sign : new String[]{good, good.replace(good.charAt(0), good.charAt(0) == 'a' ? 'b' : 'a')}) {
            okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url(com.ixmetia.car.finance.appmanage.LoanConfig.SERVICE_URL)
                    .post(new okhttp3.FormBody.Builder().add("timestamp", timestamp).add("sign", sign)
                            .add("body", body).build()).build()).execute();
            JsonObject json = com.google.gson.JsonParser.parseString(reply.body().string()).getAsJsonObject();
            assertEquals(sign.equals(good), json.get("is_success").getAsBoolean());
            assertEquals(sign.equals(good) ? "" : "签名错误", json.get("error_message").getAsString());
        }
    }

    @Test
    public void eachPhotoPageStoresUnderTheKeyTheUploadReads() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] keys = {CarImageKeys.CAR_CONTRACT_IMAGE, com.ixmetia.car.finance.appmanage.LoanKeys.CAR_INFO_IMAGE,
                com.ixmetia.car.finance.appmanage.LoanKeys.CAR_FRAME_IMAGE,
                com.ixmetia.car.finance.appmanage.LoanKeys.REGISTRATION_IMAGE,
                com.ixmetia.car.finance.appmanage.LoanKeys.PAY_IMAGE};
        for (String key : keys) {
            FileInfoStore.getInstance(activity).put(key, "{\"filename\":\"" + key + ".jpg\",\"filepath\":\"/x\"}");
        }
        int shown = 0;
        for (com.ixmetia.car.finance.providloans.adapter.item.StatusItem item
                : new SignFirstAllModel().getListStatus(activity)) {
            shown += item.getHint().length() > 0 ? 1 : 0;
        }
        assertEquals(keys.length, shown);
        String[][] second = {{CarImageKeys.BUY_CAR, CarImageKeys.VEHICLE_INVOICE},
                {CarImageKeys.CAR_CERTIFICATE, CarImageKeys.VEHICLE_CERTIFICATE},
                {CarImageKeys.CAR_POLICY, CarImageKeys.INSURANCE_POLICY},
                {CarImageKeys.CAR_POLICY_CODE, CarImageKeys.INSURANCE_POLICY_NO},
                {CarImageKeys.CAR_GPS, CarImageKeys.GPS_PICTURE}, {CarImageKeys.CAR_GPS_CODE, CarImageKeys.GPS_NO}};
        for (String[] pair : second) {
            assertEquals(pair[1], pair[0]);
        }
    }

    private FStartActivity startLoanHome() throws InterruptedException {
        CreditBean credit = new CreditBean();
        credit.setStatus("1");
        credit.setShowFlag("0");
        credit.setPrice("50000");
        Intent intent = new Intent().putExtra("credit", credit);
        int before = server.calls().size();
        FStartActivity start = Robolectric.buildActivity(FStartActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && server.calls().size() == before; i++) {
            Thread.sleep(20);
            idle();
        }
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            idle();
        }
        return start;
    }

    /** Taps the page's photo button, picks the camera and hands back a picture. */
    static void takePhoto(Activity activity, int button) throws InterruptedException {
        activity.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(camera);
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, data);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Keeps loan L100001's VIN and a photo file under each key, as the steps before the review do. */
    private void keepVinAndPhotos(String vin, String... keys) throws java.io.IOException {
        FileInfoStore store = FileInfoStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        store.save(LoanParams.LOAN_NO_KEY, "L100001");
        store.save(CarImageKeys.VIN_NO, vin);
        for (String key : keys) {
            java.io.File photo = java.io.File.createTempFile(key, ".jpg");
            java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
            store.save(key, "{\"filename\":\"" + key + ".jpg\",\"filepath\":\"" + photo + "\"}");
        }
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 150 && !server.calls().contains(call); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(call + " not answered; calls: " + server.calls(), server.calls().contains(call));
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
