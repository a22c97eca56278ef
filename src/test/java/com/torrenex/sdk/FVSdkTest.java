package com.torrenex.sdk;

import static cn.talreno.esign.tsignsdk2.HandSignTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;

import com.hotvision.utility.Edges;
import com.hotvision.utility.Size;
import com.ixmetia.car.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Living detection on camera frames: the blink is seen (its picture saved), then the licence
 * server's refusal stops it; an ID card in a frame is found on all four sides, and cut out even
 * near the frame's edge.
 */
@RunWith(RobolectricTestRunner.class)
public class FVSdkTest {

    @Rule
    public ServerRule server = new ServerRule();

    static final int W = 64;
    static final int H = 48;

    /** An NV21 frame: dark, with a bright face (16..48 x 8..40) whose eyes are open or shut. */
    static byte[] face(boolean eyesOpen) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                boolean inFace = x >= 16 && x < 48 && y >= 8 && y < 40;
                boolean eye = (Math.abs(x - 25) <= 3 || Math.abs(x - 38) <= 3) && Math.abs(y - 20) <= 3;
                nv21[y * W + x] = (byte) (inFace ? (eye && !eyesOpen ? 10 : 200) : 20);
            }
        }
        return nv21;
    }

    @Test
    public void blinkIsSeenThenTheLicenceServerRefuses() throws Exception {
        final List<String> events = new ArrayList<String>();
        final Object[] finish = new Object[1];
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "living");
        FVSdk sdk = FVSdk.getDefault();
        sdk.init(RuntimeEnvironment.getApplication(), "car-app-info");
        sdk.setLivingParams(FVSdk.FVSafeMode.FVSafeLowMode, 5000, 0, FVSdk.FVLivingMode.FVLivingBaseMode, dir.getPath());
        sdk.setLivingCallback(new FVSdk.FVLivingCallback() {
            @Override
            public void onBeginLiving(FVSdk s, FVSdk.FVLivingType type, boolean repeat) {
                events.add("begin " + type.name());
            }

            @Override
            public void onEndLiving(FVSdk s, FVSdk.FVLivingType type, FVSdk.FVLivingType next, boolean repeat, Bitmap bmp) {
                events.add("end " + type.name() + " " + repeat);
            }

            @Override
            public void onFinishLiving(FVSdk s, FVSdk.FVLivingResult result, Bitmap bmp, HashMap<String, String> paths) {
                finish[0] = result;
            }

            @Override
            public void onBacklighting(FVSdk s, boolean backlit) {
            }

            @Override
            public void onFaceLocation(FVSdk s, Rect face, Point left, Point right) {
            }
        });
        Size size = new Size(W, H);
        sdk.detectLiving(face(true), size, 0, true);
        until(new Callable<String>() {
            @Override
            public String call() {
                return server.calls().toString().contains("/torrenex/api") ? "asked" : null;
            }
        });
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        sdk.detectLiving(face(true), size, 0, false);
        sdk.detectLiving(face(false), size, 0, false);
        sdk.detectLiving(face(true), size, 0, false);
        assertTrue(events.toString(), events.contains("end FVLivingBlink true"));
        assertTrue(new File(dir, "living_blink.jpg").isFile());
        sdk.detectLiving(face(true), size, 0, false);
        assertEquals(FVSdk.FVLivingResult.FVLivingNoPermission, finish[0]);
        FVSdk.destory();
    }

    @Test
    public void idCardFoundOnAllSides() {
        Edges[] found = new Edges[1];
        Bitmap card = cutCard(320, 240, found);
        assertTrue(found[0].left && found[0].top && found[0].right && found[0].bottom);
        assertNotNull(card);
        FVSdk.destory();
    }

    /** A 16:9 frame's guide box lies 9 px from the top: the card found there is still cut out. */
    @Test
    public void idCardNearTheFrameEdgeIsCut() {
        assertNotNull(cutCard(640, 360, new Edges[1]));
        FVSdk.destory();
    }

    /**
     * Shows the SDK a frame of this size with a bright card filling its guide box; found takes the
     * edges it reports, and the card it cuts out, if any, comes back.
     */
    private static Bitmap cutCard(int width, int height, final Edges[] found) {
        final Bitmap[] card = new Bitmap[1];
        FVSdk sdk = FVSdk.getDefault();
        sdk.setIdCardCallback(new FVSdk.FVIdCardCallback() {
            @Override
            public boolean onIdCardBlurScore(FVSdk s, float score) {
                return false;
            }

            @Override
            public void onIdCardRectChanged(FVSdk s, Edges edges) {
                found[0] = new Edges();
                found[0].setEdges(edges);
            }

            @Override
            public void onIdCardFinish(FVSdk s, Bitmap bmp, boolean isFront) {
                card[0] = bmp;
            }
        });
        Size size = new Size(width, height);
        Rect box = sdk.applyCardRect(size, 0, null);
        assertNotNull(box);
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = box.top; y < box.bottom; y++) {
            for (int x = box.left; x < box.right; x++) {
                nv21[y * width + x] = (byte) 220;
            }
        }
        sdk.detectIdCard(nv21, size, 0, true, true, false);
        return card[0];
    }
}
