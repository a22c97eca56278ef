package com.lorritor.idcard;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.finance.checkloan.loanmoneyamount.SpActivity;
import com.ixmetia.car.finance.credit.view.CreditActivity;
import com.ixmetia.car.utils.UserInfoUtils;
import com.lorritor.api.AuthBuilder;
import com.lorritor.ui.SuperActivity;

import standin.host.ShadowHostCamera;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real-name face check the referral step and the credit application start: the auth SDK takes the ID card from
 * the camera, the user confirms the name and number, the face is checked, and the result reaches the application.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() {
        UserInfoUtils.put("UserId", "1001");
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
    }

    @Test
    public void confirmedNameAndNumberPassWithABlinkingFace() throws Exception {
        SpActivity sp = Robolectric.buildActivity(SpActivity.class).setup().get();
        SuperActivity screen = startAuth(sp);
        assertTrue(AuthBuilder.SHOW_CONFIRM);
        TextView message = view(screen, 0);
        show("dark");
        assertEquals("请将身份证正面置于框内", message.getText().toString());
        takeCard(screen);
        ((EditText) view(screen, 1)).setText("张三");
        ((EditText) view(screen, 2)).setText("110101199003071234");
        view(screen, 3).performClick();
        assertEquals("身份证号码有误，请核对", message.getText().toString());
        ((EditText) view(screen, 2)).setText("110101199003070011");
        view(screen, 3).performClick();
        assertEquals(View.GONE, view(screen, 3).getVisibility());
        show("face");
        show("face-eyes-shut");
        waitUntil(() -> shadowOf(sp).peekNextStartedActivity() != null);
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(sp).getNextStartedActivity();
        assertEquals(CreditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("superRealResult", 0));
        assertEquals("张三", next.getStringExtra("idName"));
        assertEquals("110101199003070011", next.getStringExtra("idNumber"));
    }

    @Test
    public void aDarkFaceFrameFailsAndTheCreditApplicationRunsTheCheckAgain() throws Exception {
        SpActivity sp = Robolectric.buildActivity(SpActivity.class).setup().get();
        SuperActivity screen = startAuth(sp);
        takeCard(screen);
        confirm(screen);
        show("dark");
        assertTrue(screen.isFinishing());
        Intent failed = shadowOf(sp).getNextStartedActivity();
        assertEquals(2, failed.getIntExtra("superRealResult", 0));

        CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, failed).setup().get();
        TextView title = (TextView) credit.findViewById(R.id.credit_result_title_text);
        assertEquals("检测失败", title.getText().toString());
        credit.findViewById(R.id.credit_final_button).performClick();
        waitUntil(() -> shadowOf(credit).peekNextStartedActivity() != null);
        Intent again = shadowOf(credit).getNextStartedActivity();
        assertEquals(SuperActivity.class.getName(), again.getComponent().getClassName());
        screen = Robolectric.buildActivity(SuperActivity.class, again).setup().get();
        takeCard(screen);
        confirm(screen);
        show("face");
        show("face-eyes-shut");
        waitUntil(() -> "检测成功".equals(title.getText().toString()));
        assertEquals("检测成功", title.getText().toString());
        credit.findViewById(R.id.credit_final_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewFlipper) credit.findViewById(R.id.view_flipper_credit)).getDisplayedChild());
    }

    /** The referral code is accepted and the auth SDK's screen opens. */
    private SuperActivity startAuth(SpActivity sp) throws Exception {
        ((EditText) sp.findViewById(R.id.et_sp)).setText("SP1001");
        sp.findViewById(R.id.bt_sp_commit).performClick();
        waitUntil(() -> shadowOf(sp).peekNextStartedActivity() != null);
        Intent auth = shadowOf(sp).getNextStartedActivity();
        assertEquals(SuperActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue(auth.getStringExtra("authKey").startsWith("AK1001_"));
        return Robolectric.buildActivity(SuperActivity.class, auth).setup().get();
    }

    /** The card's front, then its back, before the back camera: the screen asks for the name and number. */
    private void takeCard(SuperActivity screen) throws Exception {
        TextView message = view(screen, 0);
        show("card");
        waitUntil(() -> "请将身份证反面置于框内".equals(message.getText().toString()));
        show("card");
        waitUntil(() -> view(screen, 3).getVisibility() == View.VISIBLE);
        assertEquals("请核对身份证上的姓名和号码", message.getText().toString());
    }

    private void confirm(SuperActivity screen) {
        ((EditText) view(screen, 1)).setText("张三");
        ((EditText) view(screen, 2)).setText("110101199003070011");
        view(screen, 3).performClick();
    }

    /** The picture before the camera that previews now, as its frame. */
    private static void show(String picture) {
        Camera camera = ShadowHostCamera.getPreviewing();
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(ShadowHostCamera.frame(ShadowHostCamera.picture(picture, size.width, size.height)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(SuperActivity screen, int index) {
        return (T) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
