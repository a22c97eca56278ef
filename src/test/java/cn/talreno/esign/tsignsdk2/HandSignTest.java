package cn.talreno.esign.tsignsdk2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import cn.talreno.esign.tsignsdk2.model.ListenerDispatcher;
import cn.talreno.esign.tsignsdk2.model.SignParams;
import cn.talreno.esign.tsignsdk2.model.SignerInfo;
import cn.talreno.esign.tsignsdk2.view.Activity.BaseHandSignActivity;
import cn.talreno.esign.tsignsdk2.view.Activity.HandSignActivity;
import cn.talreno.esign.tsignsdk2.view.Activity.QuickToSignActivity;

import com.ixmetia.car.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The SDK's hand signing: config and project login on the stand-in server, then the pad: a blank
 * pad is refused, strokes become a JPEG and its 115-px copy, and the account gets a seal; without an
 * account the pad and the quick pad hand the image back, a refused seal is an error, the base pad returns its file as the activity result.
 */
@RunWith(RobolectricTestRunner.class)
public class HandSignTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The last click time is static and the host restarts its clock for each test: each test starts without one. */
    @org.junit.Before
    @org.junit.After
    public void startWithoutClick() {
        forgetLastClick();
    }

    public static void forgetLastClick() {
        org.robolectric.util.ReflectionHelpers.setStaticField(
                cn.talreno.esign.tsignsdk2.view.Activity.Face.junYu.JunYuBaseActivity.class, "lastClickTime", 0L);
    }

    public static <T> T until(Callable<T> value) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.call();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        return null;
    }

    public static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 8, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 170, 100, 0));
    }

    @Test
    public void strokesBecomeTheAccountsSeal() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        TESealSdk.getInstance().init(host, "ixmetia.car", "secret");
        SignParams params = new SignParams();
        params.accountId = "acc-1";
        final String[] seal = new String[1];
        TESealSdk.getInstance().handSign(host, params, new ListenerDispatcher.Listener() {
            @Override
            public void onComplete(String sealData) {
                seal[0] = sealData;
            }
        });
        Intent started = until(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(host).getNextStartedActivity();
            }
        });
        assertNotNull("config and login done, screen started", started);
        HandSignActivity sign = Robolectric.buildActivity(HandSignActivity.class, started).setup().get();

        sign.findViewById(R.id.rightTitleBtn).performClick();
        assertEquals("您尚未签名，请先完成手绘签名", ShadowToast.getTextOfLatestToast());
        assertNull(seal[0]);

        draw(sign.findViewById(R.id.signature_pad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sign.findViewById(R.id.rightTitleBtn).performClick();
        String sealData = until(new Callable<String>() {
            @Override
            public String call() {
                return seal[0];
            }
        });
        assertNotNull(sealData);
        JSONObject made = new JSONObject(new String(Base64.decode(sealData, Base64.DEFAULT), "UTF-8"));
        assertEquals("acc-1", made.getString("accountId"));
        assertEquals("black", made.getString("color"));
        assertEquals(40, made.getString("imageSha1").length());
        File scaled = new File(TESealSdk.getInstance().getParams().signImagePath);
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        android.graphics.BitmapFactory.decodeFile(scaled.getPath(), o);
        assertEquals(115, Math.max(o.outWidth, o.outHeight));
        assertTrue(sign.isFinishing());
    }

    @Test
    public void aRefusedSealReachesTheListenerAsAnError() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TESealSdk.getInstance().init(host, "ixmetia.car", "secret");
        final JSONObject[] error = new JSONObject[1];
        final boolean[] signed = new boolean[1];
        ListenerDispatcher.setListener(new ListenerDispatcher.Listener() {
            @Override
            public void onSignBackImage(String filePath, String tag, String title) {
                signed[0] = true;
            }

            @Override
            public void onError(JSONObject e) {
                error[0] = e;
            }
        });
        HandSignActivity sign = Robolectric.buildActivity(HandSignActivity.class).setup().get();
        sign.onJsonResult(new JSONObject("{\"errCode\":2001,\"msg\":\"印章图片无效\"}"));
        assertEquals("印章图片无效", ShadowToast.getTextOfLatestToast());
        assertEquals(2001, error[0].getInt("errCode"));
        assertFalse(signed[0]);
        assertTrue(sign.isFinishing());
    }

    @Test
    public void theScaledCopyKeepsThePadsShape() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TESealSdk.getInstance().init(host, "ixmetia.car", "secret");
        final HandSignActivity sign = Robolectric.buildActivity(HandSignActivity.class).setup().get();
        View pad = sign.findViewById(R.id.signature_pad);
        draw(pad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sign.findViewById(R.id.rightTitleBtn).performClick();
        assertNotNull(until(new Callable<Object>() {
            @Override
            public Object call() {
                return sign.isFinishing() ? sign : null;
            }
        }));
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        android.graphics.BitmapFactory.decodeFile(TESealSdk.getInstance().getParams().signImagePath, o);
        assertEquals(115, Math.max(o.outWidth, o.outHeight));
        assertEquals((double) pad.getWidth() / pad.getHeight(), (double) o.outWidth / o.outHeight, 0.02);
    }

    @Test
    public void withoutAnAccountThePadsHandBackTheImageAndTheBasePadReturnsItsFile() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TESealSdk.getInstance().init(host, "ixmetia.car", "secret");
        TESealSdk.getInstance().getSignParams().userId = "u-9";
        final String[] back = new String[2];
        ListenerDispatcher.setListener(new ListenerDispatcher.Listener() {
            @Override
            public void onSignBackImage(String userId, String tag, String path) {
                back[0] = userId;
                back[1] = path;
            }
        });
        QuickToSignActivity quick = Robolectric.buildActivity(QuickToSignActivity.class).setup().get();
        draw(quick.findViewById(R.id.signature_pad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        quick.findViewById(R.id.rightTitleBtn).performClick();
        assertEquals("u-9", back[0]);
        assertTrue(new File(back[1]).length() > 0);
        assertTrue(quick.isFinishing());

        forgetLastClick();
        HandSignActivity sign = Robolectric.buildActivity(HandSignActivity.class).setup().get();
        draw(sign.findViewById(R.id.signature_pad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sign.findViewById(R.id.rightTitleBtn).performClick();
        assertNotNull(until(new Callable<Object>() {
            @Override
            public Object call() {
                return sign.isFinishing() ? back : null;
            }
        }));
        assertEquals(TESealSdk.getInstance().getParams().signImagePath, back[0]);
        assertTrue(new File(back[0]).length() > 0);

        BaseHandSignActivity base = Robolectric.buildActivity(BaseHandSignActivity.class).setup().get();
        draw(base.findViewById(R.id.signature_pad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        base.findViewById(R.id.rightTitleBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(base).getResultCode());
        SignerInfo info = (SignerInfo) shadowOf(base).getResultIntent().getSerializableExtra("hand_sign_file_path");
        assertTrue(info.mobile.startsWith("Signature_"));
        assertTrue(new File(info.name).length() > 0);
        assertEquals(3, info.signType);
    }
}
