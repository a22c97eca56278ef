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

import cn.talreno.esign.tsignsdk2.model.ListenerDispatcher;
import cn.talreno.esign.tsignsdk2.model.SignParams;
import cn.talreno.esign.tsignsdk2.view.Activity.TakePhotoAndSignActivity;

import com.ixmetia.car.ServerRule;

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

/** Take-photo signing: the signature and the self photo the front camera takes become the account's seal. */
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
        Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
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
        BitmapFactory.Options o = new BitmapFactory.Options();
        BitmapFactory.decodeFile(TESealSdk.getInstance().getParams().selfPhotoPath, o);
        assertEquals(115, o.outWidth);
        assertTrue(sign.isFinishing());
    }
}
