package cn.talreno.esign.tsignsdk2;

import static cn.talreno.esign.tsignsdk2.HandSignTest.draw;
import static cn.talreno.esign.tsignsdk2.HandSignTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;

import cn.talreno.esign.tsignsdk2.model.ListenerDispatcher;
import cn.talreno.esign.tsignsdk2.model.SignParams;
import cn.talreno.esign.tsignsdk2.view.Activity.TakePhotoAndSignActivity;

import com.ixmetia.car.ServerRule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.host.ShadowHostCamera;

/**
 * Take-photo signing: the signature with the self photo the front camera takes at the location given becomes the
 * account's seal; without an account the signature image comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoSignTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    @After
    public void startWithoutClick() {
        HandSignTest.forgetLastClick();
    }

    @Test
    public void signatureAndSelfPhotoBecomeTheSeal() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TESealSdk.getInstance().init(host, "ixmetia.car", "secret");
        SignParams params = new SignParams();
        params.accountId = "acc-2";
        params.location = SignParams.Location.bottom;
        final String[] seal = new String[1];
        TESealSdk.getInstance().handSign(host, params, new ListenerDispatcher.Listener() {
            @Override
            public void onComplete(String sealData) {
                seal[0] = sealData;
            }
        });
        assertNotNull("config and login done", until(new Callable<Object>() {
            @Override
            public Object call() {
                return shadowOf(host).getNextStartedActivity();
            }
        }));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ShadowHostCamera.picture("face", 480, 640).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        ShadowHostCamera.setPicture(photo.toByteArray());

        TakePhotoAndSignActivity sign = Robolectric.buildActivity(TakePhotoAndSignActivity.class).setup().get();
        sign.findViewById(R.id.rightTitleBtn).performClick();
        assertEquals("您尚未签名，请先完成手绘签名", ShadowToast.getTextOfLatestToast());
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
        assertEquals(sealData, new String(Files.readAllBytes(new File(StorageFiles.getPicDir() + "/sealData.txt").toPath()), "UTF-8"));
        BitmapFactory.Options self = new BitmapFactory.Options();
        BitmapFactory.decodeFile(TESealSdk.getInstance().getParams().selfPhotoPath, self);
        assertEquals(115, self.outWidth);
        BitmapFactory.Options signature = new BitmapFactory.Options();
        BitmapFactory.decodeFile(TESealSdk.getInstance().getParams().signImagePath, signature);
        JSONObject made = new JSONObject(new String(Base64.decode(sealData, Base64.DEFAULT), "UTF-8"));
        assertEquals(signature.outHeight + self.outHeight, made.getInt("height"));
        assertEquals(Math.max(signature.outWidth, self.outWidth), made.getInt("width"));
        assertTrue(sign.isFinishing());

        TESealSdk.getInstance().getParams().accountId = null;
        final String[] back = new String[1];
        ListenerDispatcher.setListener(new ListenerDispatcher.Listener() {
            @Override
            public void onSignBackImage(String filePath, String tag, String title) {
                back[0] = filePath;
            }
        });
        HandSignTest.forgetLastClick();
        TakePhotoAndSignActivity unsealed = Robolectric.buildActivity(TakePhotoAndSignActivity.class).setup().get();
        draw(unsealed.findViewById(R.id.signature_pad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        unsealed.findViewById(R.id.rightTitleBtn).performClick();
        String image = until(new Callable<String>() {
            @Override
            public String call() {
                return back[0];
            }
        });
        assertEquals(TESealSdk.getInstance().getParams().signImagePath, image);
    }
}
