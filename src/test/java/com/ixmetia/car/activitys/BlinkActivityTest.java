package com.ixmetia.car.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.CommonWebData;
import com.ixmetia.car.bean.TagJson;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlinkActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void splashCampaignShowsBlinkThenCountsDownToMain() throws Exception {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", "99");
        tag.addProperty("title", "露营");
        server.seed().file("tags").getAsJsonArray("all").add(tag);
        Intent next = welcomeWithSplashOn();
        assertEquals(BlinkActivity.class.getName(), next.getComponent().getClassName());
        TagJson saved = UserUtils.getTagJson(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && !"露营".equals(saved.all.get(saved.all.size() - 1).title); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            saved = UserUtils.getTagJson(RuntimeEnvironment.getApplication());
        }
        assertEquals("露营", saved.all.get(saved.all.size() - 1).title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("update dialog while up to date", dialog == null || !dialog.isShowing());

        BlinkActivity blink = Robolectric.buildActivity(BlinkActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("1 跳过 >", ((TextView) blink.findViewById(R.id.tv_countDown)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(blink.isFinishing());
    }

    @Test
    public void tapOnTheSplashOpensItsPageInsteadOfMain() throws Exception {
        BlinkActivity blink = Robolectric.buildActivity(BlinkActivity.class, welcomeWithSplashOn()).setup().get();
        blink.findViewById(R.id.sdv_blink).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonWebData data = (CommonWebData) web.getSerializableExtra(CommonWebActivity.Intent_Key_Data);
        assertEquals(server.url() + "/wap/activity/spring.html", data.url);
        assertEquals("春季购车节", data.title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Back during the countdown leaves the app: the countdown opens no home page after it. */
    @Test
    public void backDuringTheCountdownOpensNothing() throws Exception {
        ActivityController<BlinkActivity> blink = Robolectric.buildActivity(BlinkActivity.class, welcomeWithSplashOn()).setup();
        blink.get().onBackPressed();
        blink.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Starts the app while the seed's splash campaign runs; returns what WelcomeActivity started. */
    private Intent welcomeWithSplashOn() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("WelcomeActivity started nothing", next);
        return next;
    }
}
