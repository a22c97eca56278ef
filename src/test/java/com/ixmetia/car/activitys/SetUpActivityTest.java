package com.ixmetia.car.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.SharedPrefs;
import com.ixmetia.car.utils.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetUpActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void logoutClearsTheLoginTheOlderScreensReadTooAndUnbindsThePushAlias() throws Exception {
        User user = new User();
        user.setId("7");
        user.setAccountNum("13900000002");
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), user);
        assertEquals("7", SharedPrefs.get(RuntimeEnvironment.getApplication(), "usesrId", ""));
        PushManager.getInstance().bindAlias(RuntimeEnvironment.getApplication(), "13900000002");
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        TextView account = setUp.findViewById(R.id.setUpShowCurAccountNum);
        assertEquals("13900000002", account.getText().toString());

        setUp.findViewById(R.id.setUpPagerLoginout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cstoumDialogRightBtn).performClick();

        assertFalse(App.isLogin());
        assertNull(UserUtils.getUser(setUp));
        assertEquals("", SharedPrefs.get(setUp, "usesrId", ""));
        assertEquals("未登录", account.getText().toString());
        assertTrue(setUp.findViewById(R.id.setUpPagerLoginout).getVisibility() == View.GONE);
        SharedPreferences push = setUp.getSharedPreferences("getui_push_standin", 0);
        for (int i = 0; i < 100 && push.contains("alias"); i++) {
            Thread.sleep(20);
        }
        assertFalse("push alias still bound", push.contains("alias"));
    }

    /** The update the user agrees to is downloaded into the app's own files and installed from there. */
    @Test
    public void agreedUpdateIsDownloadedIntoTheAppsOwnFiles() throws Exception {
        server.seed().app().getAsJsonObject("update").addProperty("versionCode", 311);
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        setUp.findViewById(R.id.setupPagerCheckUpdate).performClick();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.cstoumDialogRightBtn).performClick();
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            install = shadowOf(setUp).getNextStartedActivity();
        }
        assertNotNull("no install started", install);
        File apk = new File(setUp.getExternalFilesDir(null), "ixmetia311.apk");
        assertEquals(apk.getPath(), install.getData().getPath());
        assertTrue(apk.isFile());
    }
}
