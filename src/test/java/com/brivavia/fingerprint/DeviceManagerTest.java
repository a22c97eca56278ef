package com.brivavia.fingerprint;

import static cn.talreno.esign.tsignsdk2.HandSignTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.google.gson.JsonObject;
import com.ixmetia.car.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;

/** The device registers with its signed data; the id and key it gets are kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void deviceRegistersAndKeepsItsCredentials() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", DeviceManager.getDeviceId());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appkey", "car-app");
        params.put("urlprefix", server.url() + "/fp/front/4.0");
        DeviceManager.init(context, params);
        String deviceId = until(new Callable<String>() {
            @Override
            public String call() {
                return DeviceManager.getDeviceId().isEmpty() ? null : DeviceManager.getDeviceId();
            }
        });
        assertNotNull(deviceId);
        String uuid = context.getSharedPreferences("FINGERPRINT", Context.MODE_PRIVATE).getString("uuid", "");
        JsonObject device = server.store().find("fp.devices", uuid);
        assertEquals(device.get("deviceid").getAsString(), deviceId);
        assertEquals(device.get("accesskey").getAsString(), DeviceManager.getAccessKey());
        assertEquals(deviceId, context.getSharedPreferences("FINGERPRINT", Context.MODE_PRIVATE).getString("deviceid", ""));
    }
}
