package com.ixmetia.car;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmetia.car.utils.UrlRouter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under its host, Robolectric: boots the Application from the manifest, launches the
 * launcher Activity (or the screen given by class name or app URL), lets time pass, delivers taps and
 * typed text by view id, then prints the visible views and writes a PNG of the screen.
 * <p>
 * mvn -q exec:java -Dexec.args="[--screen CLASS|URL] [--wait SECONDS] [--tap ID] [--type ID=TEXT] [--png FILE]"
 * <p>
 * Steps run in the order given; --wait, --tap and --type may repeat. Activities that a screen starts
 * are followed, the newest one being the screen.
 * <p>
 * Unless the system property ixmetia.server names a server already, a stand-in server (stubs/standin/server) is
 * started on a free loopback port for the run and the app pointed at it; the calls it answered are printed at the end.
 */
public class AppStart {

    /**
     * The options. Run is loaded again inside Robolectric's sandbox, where this class's statics start afresh, so main
     * hands them over in a system property (one option per line).
     */
    static String[] args = new String[0];

    public static void main(String[] a) throws Exception {
        args = a;
        System.setProperty("appstart.args", String.join("\n", a));
        StandInServer server = null;
        if (System.getProperty("ixmetia.server") == null) {
            server = StandInServer.start(0);
            System.setProperty("ixmetia.server", server.getUrl());
            System.out.println("== server " + server.getUrl());
        }
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        if (server != null) {
            System.out.println("== calls");
            for (String call : server.getCalls()) {
                System.out.println(call);
            }
            server.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        Activity screen;

        @Test
        public void start() throws Exception {
            String passed = System.getProperty("appstart.args", "");
            args = passed.isEmpty() ? new String[0] : passed.split("\n");
            String target = null;
            String png = "target/screen.png";
            for (int i = 0; i < args.length - 1; i++) {
                if (args[i].equals("--screen")) target = args[i + 1];
                if (args[i].equals("--png")) png = args[i + 1];
            }
            Application app = RuntimeEnvironment.getApplication();
            // Fresco's SoLoader reads it; the host leaves it null
            app.getApplicationInfo().nativeLibraryDir = "/nonexistent";
            Intent intent;
            if (target == null) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            } else if (target.contains("://")) {
                intent = UrlRouter.createDefaultIntent(target);
            } else {
                intent = new Intent().setClassName(app, target);
            }
            launch(intent);
            boolean waited = false;
            for (int i = 0; i < args.length - 1; i++) {
                String value = args[i + 1];
                switch (args[i]) {
                    case "--wait":
                        pass((long) (Double.parseDouble(value) * 1000));
                        waited = true;
                        break;
                    case "--tap":
                        find(value).performClick();
                        pass(500);
                        break;
                    case "--type":
                        ((EditText) find(value.substring(0, value.indexOf('=')))).setText(value.substring(value.indexOf('=') + 1));
                        pass(200);
                        break;
                    default:
                }
            }
            if (!waited) pass(5000);
            print(png);
        }

        void launch(Intent intent) throws Exception {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== start " + type.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
            screen = Robolectric.buildActivity(type, intent).setup().get();
        }

        /** Lets time pass on the main looper in small steps, so that replies from other threads land. */
        void pass(long millis) throws Exception {
            for (long done = 0; done < millis; done += 50) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) launch(next);
            }
        }

        View find(String idName) {
            int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
            View view = screen.getWindow().getDecorView().findViewById(id);
            if (view == null) throw new IllegalArgumentException("no view with id " + idName);
            return view;
        }

        void print(String png) throws Exception {
            System.out.println("== screen " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
            View root = screen.getWindow().getDecorView();
            dump(root, "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                dump(dialog.getWindow().getDecorView(), "");
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== png " + png);
        }

        void dump(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) return;
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() > 0) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException e) {
                    line.append(" #").append(view.getId());
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
