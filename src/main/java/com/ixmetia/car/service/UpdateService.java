/*
 * Downloads and installs an app update from a started service. onStartCommand stores the Update
 * and auto flag, then downloads at once when auto is set and the app is on Wi-Fi, or first asks
 * the user through a system-alert dialog. Download progress drives one reused notification;
 * completion removes it, checks the file's package name and signatures against the installed app,
 * deletes a mismatch, and then opens the installer. In auto mode the user is asked before
 * installing and errors stay silent; in manual mode errors are shown as toasts.
 */
package com.ixmetia.car.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.ixmetia.car.R;
import com.ixmetia.car.model.dto.Update;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.widget.CustomDialogWithBuilder;
import com.ixmetia.chemaosdk.fapi.ApiClient;
import com.ixmetia.chemaosdk.fapi.ProgressCallback;
import com.ixmetia.chemaosdk.toolbox.InflaterUtil;
import com.ixmetia.chemaosdk.toolbox.LogUtil;
import com.ixmetia.chemaosdk.toolbox.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * APP更新服务
 */
public class UpdateService extends Service {

    /**
     * Directory passed to the download, where the file is saved as update.apk.
     */
    private String path = InflaterUtil.getDirPath(null);
    /**
     * The same id is used to post and to cancel the progress notification.
     */
    private int notifyId = 0;// 通知的id
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews contentView;

    private Update update;
    private boolean auto;// 是否自动更新

    /**
     * Last percent shown, so the notification is refreshed only when the whole-number percent
     * changes; starting at 0 means nothing appears until progress reaches 1.
     */
    private int exPercent = 0;

    public static void start(Context context, Update update, boolean auto) {
        Intent it = new Intent(context, UpdateService.class);
        // Update is read back with getSerializableExtra and cast, so it travels as a Serializable
        // extra.
        it.putExtra("update", update);
        it.putExtra("auto", auto);
        context.startService(it);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("UpdateService onStartCommand:" + intent);
        // Intents without an update extra, including the one from the notification's pending
        // intent, are ignored.
        if (intent != null && intent.getSerializableExtra("update") != null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            update =(Update) intent.getSerializableExtra("update");
            auto = intent.getBooleanExtra("auto", false);
            if (auto && App.getInstance().isWifi) {
                downLoadApk();
            } else {
                requestUpdate();
            }
        }
        // Returns the base Service result; the service is never stopped here and stays started
        // after the download.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("UpdateService onDestroy:" + (update != null ? update.url : null));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void downLoadApk() {
        ApiClient.download(update.url, path, "update.apk", new ProgressCallback() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // The multiplication is done in long before the cast, so 512 of 2,048 bytes gives
                // 51,200 / 2,048 = 25.
                int progress = (int) (100 * bytesRead / contentLength);
                LogUtil.d("progress:" + progress);
                if (exPercent != progress) {
                    // 刷新通知UI
                    createOrUpdateNotify(progress);
                    exPercent = progress;
                }
            }

            @Override
            public void onError(Exception e) {
                notificationManager.cancel(notifyId);
                if (!auto) {
                    ToastUtil.showShortToast("下载安装包异常");
                }
            }

            @Override
            public void onComplete(File file) {
                notificationManager.cancel(notifyId);
                // A file whose package or signature differs from this app is deleted and treated
                // like a download error.
                if (!isSignedLikeThisApp(file)) {
                    file.delete();
                    if (!auto) {
                        ToastUtil.showShortToast("下载安装包异常");
                    }
                    return;
                }
                // Auto downloads happened without the user, so they confirm first; manual
                // downloads were already confirmed, so the installer opens directly.
                if (auto) { requestInstall(file); } else { installAPK(file); }
            }
        });
    }

    private void createOrUpdateNotify(int progress) {
        // The view and notification are built once and then reused, so later calls only change the
        // text and bar.
        if (contentView == null || notification == null) {
            // Points back at this service with an intent lacking the update extra, which
            // onStartCommand ignores.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(this, getClass()), 0);

            contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).
                    setContent(contentView).
                    setTicker("开始下载").
                    setSmallIcon(R.drawable.icon_ixmetia_trans);
            if (!auto) {
                LogUtil.d("setFullScreenIntent 全屏");
                // Only user-started downloads request full-screen display; auto downloads stay in
                // the status bar.
                mBuilder.setFullScreenIntent(pendingIntent, true);
            }
            notification = mBuilder.build();
            // Assignment replaces any flags set by the builder and marks the notification as
            // ongoing.
            notification.flags = android.app.Notification.FLAG_ONGOING_EVENT;
        }
        // With Locale.CHINA, 42 gives "正在下载更新包，42%"; the doubled percent sign prints one literal
        // sign.
        contentView.setTextViewText(R.id.tv_progress, String.format(Locale.CHINA, "正在下载更新包，%d%%", progress));
        contentView.setProgressBar(R.id.progressbar, 100, progress, false);
        notificationManager.notify(notifyId, notification);
    }

    private void requestInstall(final File file) {
        // Built on the application context with a system-alert window type so it can show from the
        // service, which has no activity window.
        CustomDialogWithBuilder.Builder dialogBuilder = new CustomDialogWithBuilder.Builder(App.getInstance());
        dialogBuilder.setTitle(com.ixmetia.car.R.string.update_title_tips).
                setMessage(String.format("更新内容：\n%s\n\n* 安装包已在wifi环境下载", update.memo)).
                setNegativeButton("以后再说", null).
                setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        installAPK(file);
                    }
                });
        CustomDialogWithBuilder dialog = dialogBuilder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void requestUpdate() {
        CustomDialogWithBuilder.Builder dialogBuilder = new CustomDialogWithBuilder.Builder(App.getInstance());
        dialogBuilder.setTitle(com.ixmetia.car.R.string.update_title_tips).
                setMessage(String.format("更新内容：\n%s", update.memo)).
                setNegativeButton("以后再说", null).
                setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        downLoadApk();
                    }
                });
        CustomDialogWithBuilder dialog = dialogBuilder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * False for a null file, an unreadable archive, missing signatures, a different package name,
     * or when this app's own package info cannot be read.
     */
    private boolean isSignedLikeThisApp(File file) {
        if (file == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order on both sides.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installAPK(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // A new task flag is required because the activity is started from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
