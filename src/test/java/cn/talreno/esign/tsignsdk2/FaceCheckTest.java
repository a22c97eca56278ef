package cn.talreno.esign.tsignsdk2;

import static cn.talreno.esign.tsignsdk2.HandSignTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.talreno.esign.tsignsdk2.util.jun_yu.instance.AutoRetakePreview;
import cn.talreno.esign.tsignsdk2.util.jun_yu.instance.CaptureListener;
import cn.talreno.esign.tsignsdk2.util.jun_yu.instance.FaceCheckThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The self-photo face check: five dark frames give the hint, three good ones make the capture
 * ready; a picture taken is judged (111 passes, a dark one with no face 112 retakes with the no-face hint).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    @Test
    public void framesAreCheckedAndPicturesJudged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<Message> messages = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(Message.obtain(msg));
            }
        };
        Camera camera = Camera.open();
        Camera.Parameters params = camera.getParameters();
        params.setPreviewSize(64, 48);
        params.setPictureFormat(android.graphics.ImageFormat.JPEG);
        camera.setParameters(params);
        CaptureListener.createInstance(context);
        CaptureListener.getInstance().setHandler(handler);
        AutoRetakePreview preview = new AutoRetakePreview(context, handler);

        FaceCheckThread check = new FaceCheckThread(context, CaptureListener.getInstance());
        for (int i = 0; i < 5; i++) {
            assertFalse(check.reportFaceStatus(7));
        }
        for (int i = 0; i < 2; i++) {
            assertFalse(check.reportFaceStatus(0));
        }
        assertTrue(check.reportFaceStatus(0));
        until(new Callable<Object>() {
            @Override
            public Object call() {
                return messages.size() >= 2 ? messages : null;
            }
        });
        assertEquals(CaptureListener.MSG_HINT, messages.get(0).what);
        assertEquals(context.getString(R.string.picture_face_dusky), messages.get(0).obj);
        assertEquals(CaptureListener.MSG_CAPTURE_READY, messages.get(1).what);

        messages.clear();
        Bitmap face = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(60, 60, 60));
        face.setPixel(30, 20, Color.WHITE);
        preview.setCurFrame(face);
        preview.AfterTakePicture(camera);
        Bitmap blank = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.rgb(10, 10, 10));
        preview.setCurFrame(blank);
        preview.AfterTakePicture(camera);
        until(new Callable<Object>() {
            @Override
            public Object call() {
                return messages.size() >= 2 ? messages : null;
            }
        });
        assertEquals(111, messages.get(0).what);
        assertEquals(context.getString(R.string.picture_next), messages.get(0).obj);
        assertEquals(112, messages.get(1).what);
        assertEquals(context.getString(R.string.picture_face_none), messages.get(1).obj);
        camera.release();
    }
}
