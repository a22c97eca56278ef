package com.ixmetia.chemaosdk.fapi;

import android.app.Dialog;
import android.os.Looper;

import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.AboutActivity;
import com.ixmetia.car.bean.ConfigDTO;
import com.ixmetia.car.model.api.AppApi;
import com.ixmetia.car.model.api.LoadingCallback;
import com.ixmetia.car.model.api.ResultCallback;
import com.ixmetia.car.model.dto.Update;
import com.ixmetia.ixvovia.api.AreaApi;
import com.ixmetia.ixvovia.model.ProvinceDto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ApiClient through the app's model.api requests and its two callback classes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final List<String> events = new ArrayList<String>();
    private Object value;
    private String message;

    @Test
    public void successParsesTheWholeResultOrItsPathInCallbackOrder() throws Exception {
        AreaApi.loadAllAreas(new Loading<List<ProvinceDto>>() {
        });
        await(1);
        List<ProvinceDto> provinces = (List<ProvinceDto>) value;
        assertEquals(server.seed().provinces().size(), provinces.size());
        assertEquals(server.seed().provinces().get(0).getAsJsonObject().get("pro_name").getAsString(),
                provinces.get(0).pro_name);
        AppApi.getConfig(new Result<ConfigDTO>() {
        });
        await(2);
        assertEquals(4, ((ConfigDTO) value).main_menu.size());
        assertEquals("[start, success, finish, start, success, finish]", events.toString());
    }

    @Test
    public void failuresPassTheServerCodeElseMinusTwoForParseAndMinusOneForNetwork() throws Exception {
        // 2.14.0 is the seed's latest version: the server answers 40401
        assertEquals("[start, error 40401, finish, start, error 40401, finish]", upgrade());
        assertEquals("已是最新版本", message);
        assertNull(ShadowToast.getLatestToast());
        System.setProperty("ixmetia.server", server.url() + "/wap"); // an HTML page, not JSON
        assertEquals("[start, error -2, finish, start, exception, finish]", upgrade());
        assertNull(ShadowToast.getLatestToast());
        System.setProperty("ixmetia.server", server.url() + "/none"); // HTTP 404
        assertEquals("[start, error -1, finish, start, finish]", upgrade());
        System.setProperty("ixmetia.server", "http://127.0.0.1:1"); // no server
        assertEquals("[start, error -1, finish, start, finish]", upgrade());
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.intent_link_failed),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingCallbackShowsTheLoadingDialogUntilTheReply() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.aboutPagerCheckUpdate).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog loading = ShadowDialog.getLatestDialog(); // shown by onStart
        assertTrue(shadowOf(loading).hasBeenDismissed());
        assertEquals("已是最新版！", ShadowToast.getTextOfLatestToast());
    }

    /** CHECK_APP_UPGRADE for 2.14.0 through a LoadingCallback, then through a ResultCallback: what they saw. */
    private String upgrade() throws Exception {
        events.clear();
        AppApi.checkUpgrade("2.14.0", new Loading<Update>() {
        });
        await(1);
        AppApi.checkUpgrade("2.14.0", new Result<Update>() {
        });
        await(2);
        return events.toString();
    }

    private void await(int finishes) throws InterruptedException {
        for (int i = 0; i < 300 && Collections.frequency(events, "finish") < finishes; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(events.toString(), finishes, Collections.frequency(events, "finish"));
    }


    private void log(String event) {
        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
    }

    private abstract class Loading<T> extends LoadingCallback<T> {
        Loading() {
            super(false);
        }

        @Override
        public void onStart() {
            log("start");
        }

        @Override
        public void onSuccess(T t) {
            value = t;
            log("success");
        }

        @Override
        public void onError(String code, String msg) {
            message = msg;
            log("error " + code);
        }

        @Override
        public void onFinish() {
            log("finish");
        }
    }

    private abstract class Result<T> extends ResultCallback<T> {
        @Override
        public void onStart() {
            log("start");
        }

        @Override
        public void onResult(T t) {
            value = t;
            log("success");
        }

        @Override
        public void onError(String code, String msg) {
            log("error " + code);
        }

        @Override
        public void onException(Exception e) {
            log("exception");
        }

        @Override
        public void onFinish() {
            log("finish");
        }
    }
}
