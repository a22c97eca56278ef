package com.ixmetia.car.activitys;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.service.UpdateService;
import com.ixmetia.car.utils.AppConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checkFromTheMeTabSaysUpToDate() throws Exception {
        AboutActivity about = openAbout();
        assertEquals("2.14.0", ((TextView) about.findViewById(R.id.abountViesionNametext)).getText().toString());
        about.findViewById(R.id.aboutPagerCheckUpdate).performClick();
        waitFor("app_client/CHECK_APP_UPGRADE 40401", "已是最新版！");
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void newerVersionIsDownloadedButNotInstalledWhenNotSignedLikeTheApp() throws Exception {
        server.seed().app().getAsJsonObject("update").addProperty("versionName", "2.15.0");
        openAbout().findViewById(R.id.aboutPagerCheckUpdate).performClick();
        waitFor("app_client/CHECK_APP_UPGRADE 00000", null);
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.message)).getText().toString().contains("首页改版"));
        ask.findViewById(R.id.positiveButton).performClick();
        waitFor("GET /download/ixmetia-2.14.0.apk", "下载安装包异常");
        assertFalse(new File(AppConstants.UPDATE_APK_PATH).exists());
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    /** The company address loads its page from the app's server; its long title leaves the back arrow shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title's text measured as drawn
    public void companyAddressLoadsFromTheServerBesideTheBackArrow() throws Exception {
        AboutActivity about = openAbout();
        about.findViewById(R.id.aboutPagerIxmetiaCTAddr).performClick();
        CertificationAddrActivity address = Robolectric.buildActivity(CertificationAddrActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(server.url() + "/wap/index.php?app=about&act=contact",
                shadowOf((WebView) address.findViewById(R.id.certWebview)).getLastLoadedUrl());
        View back = address.findViewById(R.id.tv_comm_back);
        assertTrue(back.getWidth() > 0 && address.findViewById(R.id.tv_comm_title).getLeft() >= back.getRight());

        about.findViewById(R.id.aboutPagerCert).performClick(); // the certification steps: a page of the server too
        assertEquals(server.url() + "/wap/certified.html", ((com.ixmetia.car.bean.CommonWebData) shadowOf(about)
                .getNextStartedActivity().getSerializableExtra(CommonWebActivity.Intent_Key_Data)).url);
    }

    /** Pay text missing a payment key is ignored: the screen stays. */
    @Test
    public void payTextMissingAKeyIsIgnored() {
        AboutActivity about = openAbout();
        ((EditText) about.findViewById(R.id.json)).setText("{\"appid\":\"wx1\"}");
        about.findViewById(R.id.pay).performClick();
        assertFalse(about.isFinishing());
    }

    private AboutActivity openAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.menu_about).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AboutActivity.class, next).setup().get();
    }

    /** Lets the main looper run until the server answered call and (unless null) the toast shows. */
    private void waitFor(String call, String toast) throws InterruptedException {
        for (int i = 0; i < 100 && !(server.calls().contains(call)
                && (toast == null || toast.equals(ShadowToast.getTextOfLatestToast()))); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(call + " not answered; calls: " + server.calls(), server.calls().contains(call));
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }
}
