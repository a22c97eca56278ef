package com.ixmetia.car;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.standin.LocalImServer;
import com.ixmetia.car.activitys.GalleryImageActivityTest;
import com.ixmetia.car.openim.IMManager;
import com.ixmetia.car.utils.UrlRouter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.host.ShadowHostCamera;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under its host, Robolectric: boots the Application from the manifest, launches the
 * launcher Activity (or the screen given by class name or app URL), then runs the steps given, as a user and the
 * device would: lets time pass, taps views (by id or text), rows of lists, keyboard actions and back, grants location
 * with a place, delivers push and chat messages, shows pictures to the camera, draws strokes, calls a web page's script
 * object and taps its links;
 * prints toasts as they show, then the visible views of the screen, its dialogs
 * and popup window, and the notifications, and writes a PNG of the screen.
 * <p>
 * mvn -q exec:java -Dexec.args="[--screen CLASS|URL] [--png FILE] [STEP...]", STEP one of --wait SECONDS,
 * --tap ID|TEXT, --row ID=N, --type ID|HINT=TEXT, --action ID, --back, --location LAT,LNG,PROVINCE,CITY, --push JSON,
 * --frames PICTURE,..., --draw ID|TEXT=X,Y;..., --js OBJECT.METHOD(ARG|...), --link URL, --im FROM=TEXT
 * <p>
 * Steps run in the order given and may repeat. Activities are kept as the host keeps them, in a back stack: a started
 * one becomes the screen (a singleTask/singleTop one already there gets the intent), and when the screen finishes the
 * one below becomes the screen again, receiving the result it asked for; the one at the bottom is the task's root.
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppStart.PlaceGeocoder.class)
    public static class Run {
        /** PushReceiver's intent filter in the manifest: the action Getui broadcasts its messages with. */
        static final String PUSH_ACTION = "com.igexin.sdk.action.ixmetia";

        /** The back stack, the screen on top. */
        final List<Entry> stack = new ArrayList<>();
        Activity screen;
        Canvas frame;
        Application app;
        int toastsPrinted;
        ShadowActivity.PermissionsRequest answered;
        /** The picture last before the device's camera. */
        Bitmap photo;

        /** An Activity of the back stack, with the intent and request code (-1: none) it was started with. */
        static class Entry {
            final ActivityController<? extends Activity> controller;
            final Intent intent;
            final int requestCode;

            Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
                this.controller = controller;
                this.intent = intent;
                this.requestCode = requestCode;
            }
        }

        @Test
        public void start() throws Exception {
            String passed = System.getProperty("appstart.args", "");
            args = passed.isEmpty() ? new String[0] : passed.split("\n");
            String target = null;
            String png = "target/screen.png";
            for (int i = 0; i < args.length - 1; i++) {
                if (args[i].equals("--png")) png = args[i + 1];
            }
            if (args.length > 1 && args[0].equals("--screen")) target = args[1];
            // the device's clock reads the machine's time at the start, as a device's does (the host starts it at the epoch)
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            app = RuntimeEnvironment.getApplication();
            // Fresco's SoLoader reads it; the host leaves it null
            app.getApplicationInfo().nativeLibraryDir = "/nonexistent";
            // the device: a back camera 0 and a front camera 1, an accelerometer, a speaker that plays any sound a second,
            // Wi-Fi that sees no network
            Camera.CameraInfo back = new Camera.CameraInfo();
            Camera.CameraInfo front = new Camera.CameraInfo();
            front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(0, back);
            ShadowCamera.addCameraInfo(1, front);
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
            launch(target == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) : intent(target), -1);
            boolean waited = false;
            for (int i = 0; i < args.length; i++) {
                String value = i + 1 < args.length ? args[i + 1] : "";
                switch (args[i]) {
                    case "--wait":
                        pass((long) (Double.parseDouble(value) * 1000));
                        waited = true;
                        break;
                    case "--screen":
                        if (i > 0) launch(intent(value), -1);
                        break;
                    case "--tap":
                        tap(value);
                        break;
                    case "--row":
                        row(find(value.substring(0, value.indexOf('='))), Integer.parseInt(value.substring(value.indexOf('=') + 1)));
                        break;
                    case "--type":
                        ((EditText) find(value.substring(0, value.indexOf('=')))).setText(value.substring(value.indexOf('=') + 1));
                        break;
                    case "--action":
                        EditText edit = (EditText) find(value);
                        int action = edit.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                        edit.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
                        break;
                    case "--back":
                        back();
                        break;
                    case "--location":
                        locate(value.split(","));
                        break;
                    case "--photos":
                        // the device's pictures: external storage and the image index (MediaStore) over these files
                        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
                        GalleryImageActivityTest.PATHS.clear();
                        for (String path : value.split(",")) GalleryImageActivityTest.PATHS.add(new File(path).getAbsolutePath());
                        Robolectric.setupContentProvider(GalleryImageActivityTest.Images.class, "media");
                        break;
                    case "--frames":
                        frames(value.split(","));
                        break;
                    case "--draw":
                        draw(value.substring(0, value.indexOf('=')), value.substring(value.indexOf('=') + 1).split(";"));
                        break;
                    case "--js":
                        String arguments = value.substring(value.indexOf('(') + 1, value.length() - 1);
                        script(value.substring(0, value.indexOf('(')), arguments.isEmpty() ? new String[0] : arguments.split("\\|", -1));
                        break;
                    case "--link":
                        link(value);
                        break;
                    case "--im":
                        im(value.substring(0, value.indexOf('=')), value.substring(value.indexOf('=') + 1));
                        break;
                    case "--push":
                        // as the Getui service hands a pass-through message to the app: action 10001 with the payload
                        app.sendBroadcast(new Intent(PUSH_ACTION).setPackage(app.getPackageName()).putExtra("action", 10001)
                                .putExtra("payload", value.getBytes(StandardCharsets.UTF_8)));
                        break;
                    default:
                        continue;
                }
                if (!args[i].equals("--wait")) pass(500);
            }
            if (!waited) pass(5000);
            print(png);
        }

        /** The intent for a screen: an Activity class name with string extras after "?" (KEY=VALUE&...), or an app URL as UrlRouter routes it. */
        Intent intent(String target) {
            if (target.matches("\\w+://.*")) return UrlRouter.createDefaultIntent(target);
            String[] parts = target.replaceFirst("\\?", "&").split("&");
            Intent intent = new Intent().setClassName(app, parts[0]);
            for (int i = 1; i < parts.length; i++) intent.putExtra(parts[i].substring(0, parts[i].indexOf('=')), parts[i].substring(parts[i].indexOf('=') + 1));
            return intent;
        }

        void launch(Intent intent, int requestCode) throws Exception {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== start " + type.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
            ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            boolean single = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            boolean top = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                if (entry.controller.get().getClass() == type && !entry.controller.get().isFinishing()
                        && (single || (top && i == stack.size() - 1))) {
                    // the host brings the one there back, ending those above it, and hands it the intent
                    boolean covered = i < stack.size() - 1;
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).controller.pause().stop().destroy();
                    }
                    if (covered) entry.controller.restart();
                    entry.controller.newIntent(intent);
                    if (covered) entry.controller.resume();
                    screen = entry.controller.get();
                    return;
                }
            }
            Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) below.controller.pause();
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent);
            // as on a device, only the screen at the bottom of the back stack is its task's root (the host says each is)
            shadowOf(started.get()).setIsTaskRoot(stack.stream().allMatch(entry -> entry.controller.get().isFinishing()));
            stack.add(new Entry(started.setup(), intent, requestCode));
            if (below != null) below.controller.stop();
            screen = stack.get(stack.size() - 1).controller.get();
            statusBar(screen);
            // screens that finished as they started the new one end now
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) stack.remove(i).controller.destroy();
            }
            shadowOf(stack.get(0).controller.get()).setIsTaskRoot(true);
        }

        /** The device's status bar: the window gets its inset, as the host hands it to the views that fit it. */
        void statusBar(Activity activity) {
            int bar = app.getResources().getDimensionPixelSize(
                    app.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                    .setSystemWindowInsets(android.graphics.Insets.of(0, bar, 0, 0)).build());
        }

        /** The screen finished: the one below becomes the screen again and receives the result it asked for. */
        void close() {
            Entry done = stack.remove(stack.size() - 1);
            Entry below = stack.get(stack.size() - 1);
            done.controller.pause();
            below.controller.restart();
            if (done.requestCode >= 0) {
                ShadowActivity finished = shadowOf(done.controller.get());
                shadowOf(below.controller.get()).receiveResult(done.intent, finished.getResultCode(), finished.getResultIntent());
            }
            below.controller.resume();
            done.controller.stop().destroy();
            screen = below.controller.get();
            System.out.println("== back to " + screen.getClass().getName());
        }

        /** Lets time pass on the main looper in small steps, so that replies from other threads land. */
        void pass(long millis) throws Exception {
            for (long done = 0; done < millis; done += 50) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // the display draws the screen as time passes: a scroller (a pager's page switch) moves on as it is drawn
                View root = screen.getWindow().getDecorView();
                if (root.getWidth() > 0) {
                    if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                        frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
                    }
                    root.draw(frame);
                }
                List<Toast> toasts = shadowOf(app).getShownToasts();
                for (; toastsPrinted < toasts.size(); toastsPrinted++) {
                    Toast toast = toasts.get(toastsPrinted);
                    System.out.println("== toast " + (toast.getView() != null ? texts(toast.getView())
                            : ReflectionHelpers.getField(Shadow.extract(toast), "text")));
                }
                ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent() != null) {
                    launch(next.intent, next.requestCode);
                } else if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
                    photograph(next.intent);
                } else if (next != null) {
                    System.out.println("== intent " + next.intent);
                } else if (screen.isFinishing() && stack.size() > 1) {
                    close();
                }
                answer(false);
            }
        }

        /**
         * Answers the screen's pending request for permissions as they stand: the host at once when all are granted
         * already, the user (answerAnyway) in the host's dialog.
         */
        void answer(boolean answerAnyway) {
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request == null || request == answered) return;
            int[] results = new int[request.requestedPermissions.length];
            boolean granted = true;
            for (int i = 0; i < results.length; i++) {
                results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
                granted &= results[i] == PackageManager.PERMISSION_GRANTED;
            }
            if (granted || answerAnyway) {
                answered = request;
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
        }

        /** The windows a user sees, topmost first: the popup window, the dialogs, the screen. */
        List<View> windows() {
            List<View> roots = new ArrayList<>();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            if (popup != null && popup.isShowing() && ours(popup.getContentView().getContext())) {
                roots.add(popup.getContentView().getRootView());
            }
            List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
            Collections.reverse(dialogs);
            for (Dialog dialog : dialogs) {
                if (dialog.isShowing() && ours(dialog.getContext())) roots.add(dialog.getWindow().getDecorView());
            }
            roots.add(screen.getWindow().getDecorView());
            return roots;
        }

        /** Whether a window of that context shows over the screen: it belongs to the screen, or to no Activity. */
        boolean ours(Context context) {
            while (!(context instanceof Activity) && context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return !(context instanceof Activity) || context == screen;
        }

        View find(String idName) {
            int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
            for (View root : windows()) {
                View view = id == 0 ? withText(root, idName) : root.findViewById(id);
                if (view != null) return view;
            }
            throw new IllegalArgumentException("no view with id or text " + idName);
        }

        /** Taps the view with that id name, else the visible view showing that text, else the notification with that title. */
        void tap(String idOrText) throws Exception {
            int id = screen.getResources().getIdentifier(idOrText, "id", screen.getPackageName());
            for (View root : windows()) {
                View view = id == 0 ? null : root.findViewById(id);
                if (view != null) {
                    view.performClick();
                    return;
                }
            }
            for (View root : windows()) {
                View view = withText(root, idOrText);
                if (view != null) {
                    // the touch reaches the first view that takes clicks, or the list holding the row
                    for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                        if (v.isClickable()) {
                            v.performClick();
                            return;
                        }
                        if (v.getParent() instanceof AdapterView) {
                            AdapterView<?> list = (AdapterView<?>) v.getParent();
                            int position = list.getPositionForView(v);
                            list.performItemClick(v, position, list.getItemIdAtPosition(position));
                            return;
                        }
                    }
                    view.performClick();
                    return;
                }
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (idOrText.equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                    n.contentIntent.send();
                    return;
                }
            }
            throw new IllegalArgumentException("no view with id or text " + idOrText);
        }

        View withText(View view, String text) {
            if (view.getVisibility() != View.VISIBLE) return null;
            if (view instanceof TextView && (text.equals(((TextView) view).getText().toString().trim())
                    || text.equals(String.valueOf(((TextView) view).getHint()))) && view.getGlobalVisibleRect(new Rect())) return view;
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = withText(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        /** Taps the row at that position (as the list counts it, header rows included) of a list or grid. */
        void row(View view, int position) throws Exception {
            if (view instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view;
                if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
                    list.setSelection(position);
                    pass(100);
                }
                View row = list.getChildAt(position - list.getFirstVisiblePosition());
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else if (view instanceof RecyclerView) {
                RecyclerView list = (RecyclerView) view;
                list.scrollToPosition(position);
                pass(100);
                list.findViewHolderForAdapterPosition(position).itemView.performClick();
            } else if (view instanceof ViewGroup) { // a wrapper such as a pull-to-refresh view: its list
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    if (child instanceof ViewGroup) {
                        try {
                            row(child, position);
                            return;
                        } catch (IllegalArgumentException notHere) {
                            // look further
                        }
                    }
                }
                throw new IllegalArgumentException("no list in " + view);
            } else {
                throw new IllegalArgumentException("no list in " + view);
            }
        }

        /** The back key, pressed and let go as the device delivers it to the topmost window: popup window, dialog or screen. */
        void back() {
            View top = windows().get(0);
            long now = SystemClock.uptimeMillis();
            top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            top.dispatchKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }

        /**
         * The device, held upright, has these pictures (ShadowHostCamera.picture) before its camera one after the other:
         * each is a preview frame of the camera that delivers them, the last is also the photo it takes.
         */
        void frames(String[] pictures) throws Exception {
            SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
            Sensor gravity = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, new float[] {0f, 9.8f, 0f}).build(), gravity);
            surfaces(screen.getWindow().getDecorView());
            for (String name : pictures) {
                Camera camera = ShadowHostCamera.getPreviewing();
                Camera.Size size = camera == null ? null : camera.getParameters().getPreviewSize();
                Bitmap picture = photo = ShadowHostCamera.picture(name, size == null ? 640 : size.width, size == null ? 480 : size.height);
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                ShadowHostCamera.setPicture(jpeg.toByteArray());
                if (camera != null) {
                    shadowOf(camera).invokePreviewCallback(ShadowHostCamera.frame(picture));
                }
                pass(100);
            }
        }

        /** The preview surfaces of the camera's views become available, as a device's display makes them when drawing (the host draws none). */
        void surfaces(View view) {
            if (view instanceof TextureView && view.isShown() && !((TextureView) view).isAvailable()
                    && ((TextureView) view).getSurfaceTextureListener() != null) {
                SurfaceTexture surface = new SurfaceTexture(0);
                ((TextureView) view).setSurfaceTexture(surface);
                ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }

        /**
         * The device's camera app: its photo is the picture last before the camera (--frames; else dark), written to
         * the output the request names, else handed back as the result's thumbnail.
         */
        void photograph(Intent request) throws Exception {
            System.out.println("== camera app takes a photo");
            Bitmap picture = photo != null ? photo : ShadowHostCamera.picture("dark", 640, 480);
            Intent data = new Intent();
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                data.putExtra("data", Bitmap.createScaledBitmap(picture, 160, 120, true));
            }
            shadowOf(screen).receiveResult(request, Activity.RESULT_OK, data);
        }

        /** The page's script calls OBJECT.METHOD with these arguments on the JavaScript object the app gave the page's web view. */
        void script(String call, String[] arguments) throws Exception {
            WebView page = webView(screen.getWindow().getDecorView()); // the host's web view runs no script
            Object bridge = shadowOf(page).getJavascriptInterface(call.substring(0, call.indexOf('.')));
            for (java.lang.reflect.Method method : bridge.getClass().getMethods()) {
                if (method.getName().equals(call.substring(call.indexOf('.') + 1)) && method.getParameterCount() == arguments.length) {
                    method.setAccessible(true);
                    System.out.println("== script returned " + method.invoke(bridge, (Object[]) arguments));
                }
            }
        }

        /** A link tapped on the page: the web view's client gets it first, else the web view loads it. */
        void link(String url) {
            WebView page = webView(screen.getWindow().getDecorView());
            WebViewClient client = shadowOf(page).getWebViewClient();
            if (client == null || !client.shouldOverrideUrlLoading(page, url)) page.loadUrl(url);
        }

        /**
         * A chat message from account FROM to the user logged in, as the IM server delivers it; FROM is of the app key of
         * the user's conversation with it, else of the user's.
         */
        void im(String from, String text) {
            YWIMKit kit = IMManager.getInstance().getImKit();
            String appKey = kit.getAppKey();
            for (YWConversation conversation : kit.getConversationService().getConversationList()) {
                if (conversation.getContact().getUserId().equals(from)) appKey = conversation.getContact().getAppKey();
            }
            LocalImServer.getInstance().deliver(from, appKey, kit.getUserId(), kit.getAppKey(), text);
        }

        WebView webView(View view) {
            if (view instanceof WebView) return (WebView) view;
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
            return null;
        }

        /**
         * A stroke of touch events on the view with that id name, else the visible view showing that text: down at the
         * first point (x,y in the view's pixels), moves, up at the last, 20 ms apart; its window delivers them, as the
         * screen does (a list or picker around the view takes the stroke it intercepts).
         */
        void draw(String idOrText, String[] points) {
            int id = screen.getResources().getIdentifier(idOrText, "id", screen.getPackageName());
            View view = null;
            for (View root : windows()) {
                if (view == null) view = id != 0 ? root.findViewById(id) : withText(root, idOrText);
            }
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View root = view.getRootView();
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i < points.length; i++) {
                String[] xy = points[i].split(",");
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action,
                        at[0] + Float.parseFloat(xy[0]), at[1] + Float.parseFloat(xy[1]), 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // the display draws the window as it settles: a scroller (a picker's wheel) moves on as it is drawn
            Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 40; i++) {
                root.draw(canvas);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            }
        }

        /** The user grants location (answering a pending request) and the device is at LAT,LNG in PROVINCE, CITY. */
        void locate(String[] place) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(Double.parseDouble(place[0]));
            fix.setLongitude(Double.parseDouble(place[1]));
            fix.setAccuracy(30);
            fix.setTime(System.currentTimeMillis());
            Address address = new Address(Locale.CHINA);
            address.setLatitude(fix.getLatitude());
            address.setLongitude(fix.getLongitude());
            address.setAdminArea(place.length > 2 ? place[2] : null);
            address.setLocality(place.length > 3 ? place[3] : null);
            PlaceGeocoder.address = address;
            LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            shadowOf(manager).simulateLocation(fix);
            answer(true);
        }

        String texts(View view) {
            if (view.getVisibility() != View.VISIBLE) return "";
            StringBuilder out = new StringBuilder();
            if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return out.toString();
        }

        void print(String png) throws Exception {
            System.out.println("== screen " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
            View root = screen.getWindow().getDecorView();
            dump(root, "");
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            for (View window : windows()) {
                if (window == root) continue;
                System.out.println(popup != null && popup.isShowing() && window == popup.getContentView().getRootView() ? "== popup" : "== dialog");
                dump(window, "");
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                System.out.println("== notification " + shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            List<View> windows = windows();
            for (int i = windows.size() - 2; i >= 0; i--) { // popup and dialogs over the screen, where they stand
                int[] at = new int[2];
                windows.get(i).getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                windows.get(i).draw(canvas);
                canvas.restore();
            }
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

    /** The host's geocoder: answers the place that --location gave (Robolectric's own answers nothing). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static volatile Address address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return address == null ? new ArrayList<Address>() : Collections.singletonList(address);
        }
    }
}
