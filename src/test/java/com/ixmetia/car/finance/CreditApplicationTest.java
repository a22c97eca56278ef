package com.ixmetia.car.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.IDScanActivity;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.finance.contract.ContractActivity;
import com.ixmetia.car.finance.contract.model.ContractBean;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.SpActivity;
import com.ixmetia.car.finance.credit.view.CreditActivity;
import com.ixmetia.car.finance.credit.view.CreditWelcomActivity;
import com.ixmetia.car.finance.creditapply.CreditApplyResultActivity;
import com.ixmetia.car.finance.launch.CreditFlowHelper;
import com.ixmetia.car.finance.webview.BaseWebFinanceActivity;
import com.ixmetia.car.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import standin.host.ShadowHostCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The credit application, the referral code and the face check it starts, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CreditApplicationTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void logIn() {
        UserInfoUtils.put("UserId", "1001");
        UserInfoUtils.put("User_Mobile", "138000001001");
    }

    @Test
    public void referralCodeIsCheckedAndTheFaceCheckResultReachesTheApplication() throws Exception {
        CreditWelcomActivity welcome = Robolectric.buildActivity(CreditWelcomActivity.class).setup().get();
        welcome.findViewById(R.id.bt_credit_welcome_apply).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        SpActivity sp = Robolectric.buildActivity(SpActivity.class, next).setup().get();
        assertEquals("提交", ((TextView) sp.findViewById(R.id.bt_sp_commit)).getText().toString());
        ((EditText) sp.findViewById(R.id.et_sp)).setText(" ");
        sp.findViewById(R.id.bt_sp_commit).performClick();
        assertEquals("请输入推荐码", ShadowToast.getTextOfLatestToast());
        ((EditText) sp.findViewById(R.id.et_sp)).setText("SP9999");
        sp.findViewById(R.id.bt_sp_commit).performClick();
        waitUntil(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        ((EditText) sp.findViewById(R.id.et_sp)).setText(" SP1001 ");
        sp.findViewById(R.id.bt_sp_commit).performClick();
        waitUntil(() -> shadowOf(sp).peekNextStartedActivity() != null);
        next = shadowOf(sp).getNextStartedActivity();
        Robolectric.buildActivity(com.lorritor.ui.SuperActivity.class, next).setup().get().onBackPressed();
        next = shadowOf(sp).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CreditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("superRealResult", 0));
        assertEquals("SP1001", server.store().find("credit", "1001").get("spNo").getAsString());
        assertEquals(true, sp.isFinishing());

        sp.findViewById(R.id.tv_sp_help).performClick();
        waitUntil(() -> !server.store().list("spRequests", "1001").isEmpty()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertEquals(1, server.store().list("spRequests", "1001").size());
    }

    @Test
    public void faceCheckErrorCodeIsNotTakenForAPass() throws Exception {
        SpActivity sp = Robolectric.buildActivity(SpActivity.class).setup().get();
        ((EditText) sp.findViewById(R.id.et_sp)).setText("SP1001");
        sp.findViewById(R.id.bt_sp_commit).performClick();
        waitUntil(() -> shadowOf(sp).peekNextStartedActivity() != null);
        Robolectric.buildActivity(com.lorritor.ui.SuperActivity.class, shadowOf(sp).getNextStartedActivity()).setup().get()
                .finishWithResult("{\"ret_code\":\"500004\",\"ret_msg\":\"认证异常\"}");
        Intent next = shadowOf(sp).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("superRealResult", 0));
    }

    @Test
    public void creditApplicationRunsFromTheWebPageThroughLivenessAndThePhotoUploadToTheContract() throws Exception {
        CommonWebData page = new CommonWebData();
        page.url = server.url() + "/wap/finance/info.html";
        page.title = "喵喵速贷";
        BaseWebFinanceActivity web = Robolectric.buildActivity(BaseWebFinanceActivity.class,
                new Intent().putExtra(BaseWebFinanceActivity.Intent_Key_Data, page)).setup().get();
        Object bridge = shadowOf(findWebView(web.getWindow().getDecorView())).getJavascriptInterface("chemaoapp");
        java.lang.reflect.Method toInitStep = bridge.getClass().getMethod("toInitStep", String.class, String.class);
        toInitStep.setAccessible(true);
        toInitStep.invoke(bridge, "活体检测,信息确认,绑定银行卡", "");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), next.getComponent().getClassName());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf((SensorManager) web.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, next).setup().get();
        ViewFlipper pages = (ViewFlipper) credit.findViewById(R.id.view_flipper_credit);

        tap(credit, R.id.bt_check);
        assertEquals("请先拍摄身份证正面", ShadowToast.getTextOfLatestToast());
        for (int side = 0; side < 2; side++) {
            tap(credit, side == 0 ? R.id.credit_id_front_layout : R.id.credit_id_back_layout);
            ShadowActivity.IntentForResult scan = shadowOf(credit).getNextStartedActivityForResult();
            assertEquals(IDScanActivity.class.getName(), scan.intent.getComponent().getClassName());
            assertEquals(side, scan.intent.getIntExtra("side", -1));
            ByteArrayOutputStream card = new ByteArrayOutputStream();
            Bitmap.createBitmap(86, 54, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, card);
            shadowOf(credit).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("side", side)
                    .putExtra("idcardImg", card.toByteArray()).putExtra("portraitImg", card.toByteArray()));
        }
        tap(credit, R.id.bt_check);
        waitUntil(() -> pages.getDisplayedChild() == 1);
        assertEquals("身份证识别失败，请手动填写", ShadowToast.getTextOfLatestToast());
        ((EditText) credit.findViewById(R.id.credit_edit_name)).setText("张三");
        ((EditText) credit.findViewById(R.id.credit_edit_id)).setText("110101199003071234");
        tap(credit, R.id.bt_submit);
        assertNotNull(((EditText) credit.findViewById(R.id.credit_edit_id)).getError());
        ((EditText) credit.findViewById(R.id.credit_edit_id)).setText("110101199003070011");
        tap(credit, R.id.bt_submit);
        waitUntil(() -> pages.getDisplayedChild() == 2);
        assertEquals(2, pages.getDisplayedChild());

        // liveness on the camera's frames: a face held upright, then each action the screen asks for
        SensorManager sensors = (SensorManager) credit.getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[] {0f, 9.8f, 0f}).build(), gravity);
        Camera camera = (Camera) field(field(field(credit, "mCreditPresenter"), "livenessPresenter"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < 7; i++) {
            shadowOf(camera).invokePreviewCallback(face(size, "face"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<?> actions = (java.util.List<?>) field(field(credit, "mIDetection"), "detectionTypes");
        assertEquals(3, actions.size());
        for (Object action : actions) {
            String type = action.toString();
            shadowOf(camera).invokePreviewCallback(face(size, "face"));
            shadowOf(camera).invokePreviewCallback(face(size, "POS_YAW".equals(type) ? "face-turned"
                    : "POS_PITCH".equals(type) ? "face-nodded" : "BLINK".equals(type) ? "face-eyes-shut" : "face-mouth-open"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil(() -> pages.getDisplayedChild() == 3);
        assertEquals(server.calls().toString(), 3, pages.getDisplayedChild());
        assertEquals("检测成功", ((TextView) credit.findViewById(R.id.credit_result_title_text)).getText().toString());

        // the photos go to the object store, then the bank cards and the application
        tap(credit, R.id.credit_final_button);
        waitUntil(() -> pages.getDisplayedChild() == 4);
        assertEquals(ShadowToast.getTextOfLatestToast() + " " + server.calls(), 4, pages.getDisplayedChild());
        java.util.Map<String, JsonObject> stored = server.store().records("oss");
        assertEquals(stored.keySet().toString(), 7, stored.size());
        assertNotNull(stored.get("fin-loan/110101199003070011_photoBest"));
        pickBank(credit, R.id.rl_choose_credit_card, 2);
        ((EditText) credit.findViewById(R.id.et_credit_card)).setText("6225880000001234");
        pickBank(credit, R.id.rl_choose_debit_card, 3);
        ((EditText) credit.findViewById(R.id.et_debit_card)).setText("6217000000001234567");
        while (shadowOf(credit).getNextStartedActivity() != null) {
            // the ID card scans started before
        }
        tap(credit, R.id.bt_add_card_submit);
        waitUntil(() -> shadowOf(credit).peekNextStartedActivity() != null);
        next = shadowOf(credit).getNextStartedActivity();
        assertEquals(ContractActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", server.store().find("credit", "1001").get("status").getAsString());
    }

    /** The camera's frame of a described face (ShadowHostCamera.picture). */
    private static byte[] face(Camera.Size size, String picture) {
        return ShadowHostCamera.frame(ShadowHostCamera.picture(picture, size.width, size.height));
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void passedFaceCheckLeadsToTheBankCardsAndTheApplicationOpensTheContract() throws Exception {
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, new Intent()
                .putExtra("idName", "张三").putExtra("idNumber", "110101199003070011")
                .putExtra("superRealResult", 1)).setup().get();
        ViewFlipper pages = (ViewFlipper) credit.findViewById(R.id.view_flipper_credit);
        assertEquals(3, pages.getDisplayedChild());
        tap(credit, R.id.credit_final_button);
        waitUntil(() -> pages.getDisplayedChild() == 4);
        tap(credit, R.id.bt_add_card_submit);
        assertEquals("信用卡号必须为16到20位", ShadowToast.getTextOfLatestToast());
        // the wheel's first row is the "please choose" text, not a bank; the first bank can be chosen
        pickBank(credit, R.id.rl_choose_credit_card, 0);
        ((EditText) credit.findViewById(R.id.et_credit_card)).setText("6225880000001234");
        tap(credit, R.id.bt_add_card_submit);
        assertEquals("请选择银行", ((TextView) credit.findViewById(R.id.tv_credit_bank)).getText().toString());
        assertEquals("信用卡号必须为16到20位", ShadowToast.getTextOfLatestToast());
        pickBank(credit, R.id.rl_choose_credit_card, 1);
        assertEquals("中国工商银行", ((TextView) credit.findViewById(R.id.tv_credit_bank)).getText().toString());
        pickBank(credit, R.id.rl_choose_debit_card, 3);
        ((EditText) credit.findViewById(R.id.et_debit_card)).setText("6217000000001234567");
        tap(credit, R.id.ll_add_new_bank_card);
        ViewGroup extra = (ViewGroup) credit.findViewById(R.id.ll_new_bank_card_space);
        assertEquals(1, extra.getChildCount());
        extra.getChildAt(0).findViewById(R.id.rl_choose_debit_card1).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(4);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) extra.getChildAt(0).findViewById(R.id.et_debit_card1)).setText("6228480000001234567");
        tap(credit, R.id.bt_add_card_submit);
        waitUntil(() -> shadowOf(credit).peekNextStartedActivity() != null);
        Intent next = shadowOf(credit).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast() + " " + server.calls(), next);
        assertEquals(ContractActivity.class.getName(), next.getComponent().getClassName());
        JsonObject applied = server.store().find("credit", "1001");
        assertEquals("6", applied.get("status").getAsString());
        assertEquals(applied.get("creditNo").getAsString(),
                ((ContractBean) next.getSerializableExtra("contractBean")).getBizNo());
        assertEquals("E1001", server.store().find("esign", "1001").get("accountId").getAsString());
        assertEquals("6217000000001234567,6228480000001234567", applied.get("bankCardNos").getAsString());
    }

    @Test
    public void minorsApplicationWaitsForItsContractThenTheFailedReviewLeadsBackToTheReferralCode() throws Exception {
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, new Intent()
                .putExtra("idName", "李四").putExtra("idNumber", "110101201003070011")
                .putExtra("superRealResult", 1)).setup().get();
        tap(credit, R.id.credit_final_button);
        waitUntil(() -> ((ViewFlipper) credit.findViewById(R.id.view_flipper_credit)).getDisplayedChild() == 4);
        pickBank(credit, R.id.rl_choose_credit_card, 2);
        ((EditText) credit.findViewById(R.id.et_credit_card)).setText("6225880000001234");
        pickBank(credit, R.id.rl_choose_debit_card, 3);
        ((EditText) credit.findViewById(R.id.et_debit_card)).setText("6217000000001234567");
        tap(credit, R.id.bt_add_card_submit);
        waitUntil(() -> shadowOf(credit).peekNextStartedActivity() != null);
        Intent next = shadowOf(credit).getNextStartedActivity();
        assertEquals(CreditApplyResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("status"));
        CreditApplyResultActivity result = Robolectric.buildActivity(CreditApplyResultActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_wait_contract).getVisibility());
        tap(result, R.id.bt_wait_contract);
        waitUntil(() -> "系统处理中，请耐心等待！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("系统处理中，请耐心等待！", ShadowToast.getTextOfLatestToast());
        assertEquals("4", server.store().find("credit", "1001").get("status").getAsString());

        new CreditFlowHelper().queryCreditStatus(result, "", "", null);
        waitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        next = shadowOf(result).getNextStartedActivity();
        assertEquals("4", next.getStringExtra("status"));
        CreditApplyResultActivity failed = Robolectric.buildActivity(CreditApplyResultActivity.class, next).setup().get();
        tap(failed, R.id.bt_apply_result_back);
        assertEquals(CreditWelcomActivity.class.getName(),
                shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void livenessFailsWhenTheActionIsNotShownInTime() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class).setup().get();
        ViewFlipper pages = (ViewFlipper) credit.findViewById(R.id.view_flipper_credit);
        pages.setDisplayedChild(2);
        Sensor gravity = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[] {0f, 9.8f, 0f}).build(), gravity);
        Camera camera = (Camera) field(field(field(credit, "mCreditPresenter"), "livenessPresenter"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < 7; i++) {
            shadowOf(camera).invokePreviewCallback(face(size, "face"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        shadowOf(camera).invokePreviewCallback(face(size, "face"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pages.getDisplayedChild());
        assertEquals("检测失败", ((TextView) credit.findViewById(R.id.credit_result_title_text)).getText().toString());
    }

    @Test
    public void idCardScanTakesTheFrameWhoseCardFillsTheGuide() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        IDScanActivity scan = Robolectric.buildActivity(IDScanActivity.class, new Intent().putExtra("side", 0))
                .setup().get();
        Camera camera = (Camera) field(scan, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        android.graphics.RectF guide = ((com.ixmetia.car.widget.faceplus.IDCardIndicator)
                scan.findViewById(R.id.idcardscan_layout_indicator)).getPosition();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        scan.onPreviewFrame(frame.clone(), camera);
        for (int y = (int) (guide.top * size.height); y < (int) (guide.bottom * size.height); y++) {
            for (int x = (int) (guide.left * size.width); x < (int) (guide.right * size.width); x++) {
                frame[y * size.width + x] = (byte) 220;
            }
        }
        Thread.sleep(200);
        assertEquals(false, scan.isFinishing());
        scan.onPreviewFrame(frame, camera);
        waitUntil(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertNotNull(shadowOf(scan).getResultIntent().getByteArrayExtra("idcardImg"));
        assertNotNull(shadowOf(scan).getResultIntent().getByteArrayExtra("portraitImg"));
    }

    private static void pickBank(Activity activity, int chooser, int index) {
        tap(activity, chooser);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(index);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view; ButterKnife's listeners take one tap per pass of the main loop. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
