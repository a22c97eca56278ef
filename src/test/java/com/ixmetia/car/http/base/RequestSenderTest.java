package com.ixmetia.car.http.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixmetia.car.ServerRule;
import com.ixmetia.car.bean.APKUpdateManage;
import com.ixmetia.car.bean.SwitchBean;
import com.ixmetia.car.bean.TagJson;
import com.ixmetia.car.http.BlinkRequest;
import com.ixmetia.car.http.SwitchRequest;
import com.ixmetia.car.http.TagRequest;
import com.ixmetia.car.request.UpdateChecker;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.ixvovia.model.ProvinceDto;
import com.squareup.okhttp.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** RequestSender (the http.* requests of the start) and the numbered API read by UpdateChecker. */
@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final List<String> events = new ArrayList<String>();
    private Object value;

    @Test
    public void successParsesTheResultOrItsKeyInCallbackOrder() throws Exception {
        new TagRequest().doRequest(new Log<TagJson>() {
        });
        await("finally", 1);
        assertEquals(server.seed().file("tags").getAsJsonArray("man_80").size(), ((TagJson) value).man_80.size());
        new SwitchRequest().doRequest(new Log<SwitchBean>() {
        });
        await("finally", 2);
        assertEquals(server.seed().app().getAsJsonObject("switches").get("sys_login_fun").getAsInt(),
                ((SwitchBean) value).sys_login_fun);
        // no app request with a result key has a server call yet: GET_ALL_AREAS answers {"list": [..]}
        RequestSender.send("pub_lib.area", "GET_ALL_AREAS", null, new Log<List<ProvinceDto>>() {
        }, "list");
        await("finally", 3);
        assertEquals(server.seed().provinces().size(), ((List<ProvinceDto>) value).size());
        assertEquals("[start, result, finally, start, result, finally, start, result, finally]", events.toString());
    }

    @Test
    public void failuresReachOnStatusOrOnFailure() throws Exception {
        server.seed().app().remove("splash"); // no splash ad: the server answers 40401
        new BlinkRequest().doRequest(new Log<Object>() {
        });
        await("finally", 1);
        System.setProperty("ixmetia.server", server.url() + "/wap"); // an HTML page, not JSON
        new BlinkRequest().doRequest(new Log<Object>() {
        });
        await("finally", 2);
        System.setProperty("ixmetia.server", "http://127.0.0.1:1"); // no server
        new BlinkRequest().doRequest(new Log<Object>() {
        });
        await("finally", 3);
        assertEquals("[start, status 40401 暂无闪屏, finally, start, failure, finally, start, failure, finally]",
                events.toString());
    }

    @Test
    public void updateCheckerReadsTheNumberedReply() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                value = msg.getData().getSerializable("ApkUpdate");
                events.add("what " + msg.what);
            }
        };
        String url = ApiUrls.getUpdateUrl(App.getInstance());
        UpdateChecker.checkUpdate(App.getInstance().getRequestQueue(), handler, url, 1, 2, 3);
        await("what 3", 1); // the seed's latest version is the app's
        server.seed().app().getAsJsonObject("update").addProperty("versionCode", 311);
        UpdateChecker.checkUpdate(App.getInstance().getRequestQueue(), handler, url, 1, 2, 3);
        await("what 1", 1);
        APKUpdateManage update = (APKUpdateManage) value;
        assertEquals(311, update.getApkVersionCode());
        assertEquals(server.url() + "/download/ixmetia-2.14.0.apk", update.getApkUpdateUrl());
        server.seed().app().getAsJsonObject("update").remove("url"); // the handler fails: {"status":0}
        UpdateChecker.checkUpdate(App.getInstance().getRequestQueue(), handler, url, 1, 2, 3);
        await("what 2", 1);
        UpdateChecker.checkUpdate(App.getInstance().getRequestQueue(), handler, url.replace(server.url(),
                "http://127.0.0.1:1"), 1, 2, 3);
        await("what 2", 2);
    }

    private void await(String event, int times) throws InterruptedException {
        for (int i = 0; i < 300 && Collections.frequency(events, event) < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(events.toString(), times, Collections.frequency(events, event));
    }


    private void log(String event) {
        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
    }

    /** Overrides the second name of each pair, so it hears only what the first names forward. */
    private abstract class Log<T> extends RequestCallback<T> {
        @Override
        public void onStart() {
            log("start");
        }

        @Override
        public void onResult(T result) {
            value = result;
            log("result");
        }

        @Override
        public void onError(String returnVal, String status, String errorMsg) {
            log("status " + status + " " + errorMsg);
        }

        @Override
        public void onError(Request request, Exception e) {
            log("failure");
        }

        @Override
        public void onFinally() {
            log("finally");
        }
    }
}
