package com.ixmetia.car.activitys;

import android.content.Intent;
import android.os.Looper;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void welcomeReachesMainActivityWithItsFourTabs() throws Exception {
        server.seed().app().remove("splash"); // no splash campaign running: straight on to the main screen
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("WelcomeActivity started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertAnswered("app_client.ixmetia.preference_set/PERSON_TAG 00000",
                "app_client.ixmetia.base_manage/PREFERENCES_SET 00000", "app_client.ixmetia.base_manage/IM_USER 00000",
                "act=check_update 1");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < 50 && !server.calls().contains("app_client.ixmetia.base_manage/BASE_CONFIG 00000"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertAnswered("pub_lib.area/GET_ALL_AREAS 00000", "app_client.ixmetia.base_manage/BASE_CONFIG 00000",
                "app_client.ixmetia.base_manage/BANNER_TARGET 00000");
        assertTrue(main.homeFragment.isVisible());
        main.findViewById(R.id.home_indicator_findcar).performClick();
        main.findViewById(R.id.home_indicator_sell).performClick();
        main.findViewById(R.id.home_indicator_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mMeFragment.isVisible());
        assertTrue(main.carsFragment.isAdded());
        assertTrue(main.exploreFragment.isAdded());
        assertTrue(main.homeFragment.isHidden());
    }

    /** The update the user agrees to is downloaded into the app's own files and installed from there. */
    @Test
    public void agreedUpdateIsDownloadedIntoTheAppsOwnFiles() throws Exception {
        server.seed().app().getAsJsonObject("update").addProperty("versionCode", 311);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertAnswered("act=check_update 1");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.cstoumDialogLeftBtn).performClick();
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install = next;
            }
        }
        assertNotNull("no install started", install);
        File apk = new File(welcome.getExternalFilesDir(null), "ixmetia311.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        assertTrue(apk.isFile());
    }

    private void assertAnswered(String... calls) throws Exception {
        for (int i = 0; i < 20 && !server.calls().containsAll(Arrays.asList(calls)); i++) {
            Thread.sleep(20);
        }
        List<String> answered = server.calls();
        for (String call : calls) {
            assertTrue(call + " not answered; calls: " + answered, answered.contains(call));
        }
    }
}
