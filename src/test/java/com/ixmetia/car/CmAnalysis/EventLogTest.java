package com.ixmetia.car.CmAnalysis;

import android.content.Intent;
import android.os.Looper;

import com.ixmetia.car.CmAnalysis.eventBury.Config;
import com.ixmetia.car.CmAnalysis.service.CmLocalService;
import com.ixmetia.car.R;
import com.ixmetia.car.ServerRule;
import com.ixmetia.car.activitys.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void tabEventsAreLoggedAndAFullLogIsPackedUploadedAndDeleted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_indicator_findcar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] logs = new File(Config.CACHE_DIR).listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("\"event_id\":\"APP_findCar\"") && log.contains("\"page_id\":\"HomeFragment\""));

        FileOutputStream out = new FileOutputStream(logs[0], true);
        out.write(new byte[1024 * 1024]);
        out.close();
        main.findViewById(R.id.home_indicator_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File packed = new File(Config.CACHE_DIR).listFiles((dir, name) -> name.endsWith(".txt.gz"))[0];
        assertTrue(packed.getName(), !logs[0].exists() && new File(Config.CACHE_DIR).list().length == 2);

        Intent start = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(CmLocalService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(CmLocalService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 100 && packed.exists(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(server.calls() + " " + server.store().records("uploads"), server.store().find("uploads", packed.getName()));
        assertTrue(packed + " not deleted; calls: " + server.calls(), !packed.exists());
    }

    /** An event names the tab shown, after tab switches and after the screen comes back, not a hidden tab. */
    @Test
    public void eventsNameTheTabShown() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.home_indicator_findcar).performClick();
        main.findViewById(R.id.home_indicator_home).performClick();
        controller.pause().resume();
        main.homeFragment.getView().findViewById(R.id.ll_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String log = new String(Files.readAllBytes(new File(Config.CACHE_DIR).listFiles()[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("\"page_id\":\"HomeFragment\",\"event_id\":\"APP_hp_search\""));
    }

    /** An event made in the afternoon is stamped with the 24-hour hour, 15 at half past three. */
    @Test
    public void anAfternoonEventCarriesItsHourOfTheDay() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // a zone in which it is now about half past three in the afternoon
        long minutes = (15 * 60 + 30 - System.currentTimeMillis() / 60000 % (24 * 60) + 24 * 60) % (24 * 60);
        TimeZone.setDefault(new SimpleTimeZone((int) (minutes > 12 * 60 ? minutes - 24 * 60 : minutes) * 60000, "PM"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.home_indicator_findcar).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String log = new String(Files.readAllBytes(new File(Config.CACHE_DIR).listFiles()[0].toPath()), "UTF-8");
            assertTrue(log, log.matches("(?s).*\"event_id\":\"APP_findCar\".*\"event_time\":\"\\d{8}15\\d{4}\".*"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
