/*
 * Launch screen that fades in the splash layout while it starts background work, then chooses the
 * first screen to open. onCreate starts the splash and blink requests, the update check, cache
 * seeding from assets, province and tag loading, and DataLoader. When the fade ends, checkSwitch
 * fetches feature switches and always continues to intoHome, which picks BlinkActivity,
 * PreferActivity or MainActivity. Update results and download progress reach the UI thread as
 * messages to UpdateHandler, keyed by the HANDLER_KEY constants. loadFile runs on worker threads
 * and posts those messages through sendMsg. The handler and the request queue are created in
 * initView, so initView must run before any request that uses them.
 */
package com.ixmetia.car.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.blueware.agent.android.BlueWare;
import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.ixmetia.car.R;
import com.ixmetia.car.request.DataLoader;
import com.ixmetia.car.request.UpdateChecker;
import com.ixmetia.car.bean.APKUpdateManage;
import com.ixmetia.car.bean.BlinkData;
import com.ixmetia.car.bean.SwitchBean;
import com.ixmetia.car.bean.TagJson;
import com.ixmetia.car.bean.User;
import com.ixmetia.car.http.BlinkRequest;
import com.ixmetia.car.http.SwitchRequest;
import com.ixmetia.car.http.TagRequest;
import com.ixmetia.car.http.base.RequestCallback;
import com.ixmetia.car.service.VersionService;
import com.ixmetia.car.sys.IxmeTiaApplication;
import com.ixmetia.car.utils.PreferenceUtils;
import com.ixmetia.car.utils.UserUtils;
import com.ixmetia.car.utils.UrlConfig;
import com.ixmetia.car.utils.ApiUrls;
import com.ixmetia.car.utils.FiltrateConstants;
import com.ixmetia.car.utils.LogUtils;
import com.ixmetia.car.widget.CustomDialog;
import com.ixmetia.ixvovia.bean.ProvinceBean;
import com.squareup.okhttp.Request;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class WelcomeActivity extends BaseFragmentActivity {
    /**
     * Start timestamp taken in initView; the log lines print elapsed milliseconds against it.
     */
    private long time;
    private Animation enterAnim;
    private RelativeLayout launchImg;
    private BlinkData blinkData;
    /**
     * Set only when the blink request returns a result; intoHome reads it when it runs.
     */
    private boolean hasBlink;

    private RequestQueue mRequestQueue;
    private UpdateHandler myHandler;

    /**
     * These message keys must stay equal to the literals 1, 2 and 3 passed to
     * UpdateChecker.checkUpdate.
     */
    private final int HANDLER_KEY_CHECKUPDATE_OK = 1;
    private final int HANDLER_KEY_CHECKUPDATE_NO = 3;
    private final int HANDLER_KEY_CHECKUPDATE_ERROR = 2;

    private final int HANDLER_KEY_LOADING_APK = 4;
    private final int HANDLER_KEY_LOADING_APK_FINISH = 5;
    private final int HANDLER_KEY_LOADING_APK_FAILED = 6;

    /**
     * Last download percentage received by the handler; shared statically across instances.
     */
    public static int loading_process = 0;
    private ProgressBar updateDonwProgress;
    private TextView updateProgressTipText;
    private TextView updateLoadingTipText;

    /**
     * Progress dialog shown only on the forced-update path; the progress views below are bound
     * together with it in focUpdate.
     */
    private Dialog focUpdateBuilder;

    private APKUpdateManage updateManage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        translucentStatusBar(R.color.theme_red);
        // initView must come first: it creates mRequestQueue and myHandler, which checkUpdate and
        // DataLoader.load below rely on.
        initView();

        checkBlink();

        checkUpdate();

        // When no brand JSON is cached yet, a bundled asset is copied into the ACache folder so
        // later reads find data. A copy failure is only printed and startup carries on.
        if (UserUtils.getBrandJson(context) == null) {
            try {
                UserUtils.copyAssetToFile(context, getCacheDir() + "/ACache/2042179570",
                        "brandjson/2042179570");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (UserUtils.getTagJson(context) == null) {
            try {
                UserUtils.copyAssetToFile(context, getCacheDir() + "/ACache/75457605",
                        "tagjson/75457605");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The province list is built on a plain background thread so that saving it does not block
        // onCreate.
        if (null == UserUtils.getProvinceList(context)) {
            new Thread(new ProvinceLoader()).start();
        }


        //请求标签数据
        new TagRequest().doRequest(new RequestCallback<TagJson>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.d("------------------请求标签失败----------------------");
            }

            @Override
            public void onResult(TagJson result) {
                // Assumes result.man_80 is non-null when the request succeeds; the tag JSON is
                // then cached through UserUtils.
                LogUtils.d("------------------请求标签成功----------------------:" + result.man_80.size());
                UserUtils.saveTagJson(context, result);
            }

            @Override
            public void onStatus(String status, String errorMsg, String returnVal) {
                LogUtils.d("------------------请求标签失败,onStatus：" + returnVal);
            }
        });

        // Passes the same handler and queue as the update check.
        DataLoader.load(context, 100, 100, myHandler, mRequestQueue);
    }


    /**
     * 初始化视图
     */
    public void initView() {
        time = System.currentTimeMillis();
        LogUtils.d("initView runtime:" + (System.currentTimeMillis() - time));
        launchImg = (RelativeLayout) findViewById(R.id.WelcomImageView);
        // Fades from 10% to full opacity over 1000 ms; the listener's onAnimationEnd is what moves
        // startup on to checkSwitch.
        enterAnim = new AlphaAnimation(0.1f, 1.0f);

        enterAnim.setDuration(1000);
        enterAnim.setInterpolator(new DecelerateInterpolator());
        launchImg.startAnimation(enterAnim);
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtils.d("enterAnim onStart runtime:" + (System.currentTimeMillis() - time));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtils.d("enterAnim onEnd runtime:" + (System.currentTimeMillis() - time));
                checkSwitch();
            }
        });
        LogUtils.d("enterAnim startAnimation runtime:" + (System.currentTimeMillis() - time));

        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);

        //注册oneapm
        BlueWare.disableFeature(com.blueware.agent.android.FeatureFlag.CrashReporting);
        BlueWare.withApplicationToken("YOUR_ONEAPM_APP_TOKEN").start(this.getApplication());

        mRequestQueue = IxmeTiaApplication.getInstance().getRequestQueue();
        // Created on the thread that runs onCreate, so the messages it receives are handled on the
        // UI thread.
        myHandler = new UpdateHandler();
    }

    private void checkLogin() {

        // Copies a stored user into the application state and marks the session as logged in; with
        // no stored user the current state is left as it is.
        User user = UserUtils.getUser(context);
        if (user != null) {
            IxmeTiaApplication.getApplicationInstance().setUser(user);
            IxmeTiaApplication.getApplicationInstance().setLogin(true);
        }
    }

    /**
     * 跳转到主页
     */
    private void intoHome() {
        checkLogin();

        // isFirstRun also records the current version code, so the answer is only true on the
        // first launch after the stored code changes.
        if (isFirstRun()) {
            // A blink result beats every other route, but only if it arrived before this method
            // runs.
            if (hasBlink) {
                Intent intent = new Intent(this, BlinkActivity.class);
                intent.putExtra("data", blinkData);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            if (hasBlink) {
                Intent intent = new Intent(this, BlinkActivity.class);
                intent.putExtra("data", blinkData);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                // Checked in order: preference page (when none is registered and the switch is
                // on), then forced login (when no user is stored), then plain MainActivity.
                if (UserUtils.getRegisteredPreference(context) == null && IxmeTiaApplication.getApplicationInstance().hasPerferPager) {
                    // 没有注册 有偏好
                    intent.setClass(this.context,
                            PreferActivity.class);
                } else if (UserUtils.getUser(context) == null && IxmeTiaApplication.getApplicationInstance().isForceLogin) {
                    // 开关：强制登录
                    intent.putExtra("INTO_LOGINACITIVITY", 8);
                    intent.setClass(this.context,
                            MainActivity.class);
                } else {
                    // 登录或偏好了
                    intent.setClass(this.context,
                            MainActivity.class);
                }
                startActivity(intent);
            }
        }
        // The fade transition is applied before finish so the splash screen leaves with the alpha
        // animation.
        overridePendingTransition(R.anim.alpha_fade_in, R.anim.alpha_fade_out);
        finish();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        UpdateChecker.checkUpdate(mRequestQueue, myHandler, ApiUrls.getUpdateUrl(this), 1, 2, 3);
    }

    /**
     * 开关接口
     */
    private void checkSwitch() {
        LogUtils.d("---------time:---------" + System.currentTimeMillis());
        // Every outcome (error, result or status) ends in intoHome, so the app never waits on this
        // request.
        new SwitchRequest().doRequest(new RequestCallback<SwitchBean>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.d("---------time:,onError---------" + System.currentTimeMillis());
                intoHome();
            }

            @Override
            public void onResult(SwitchBean result) {
                LogUtils.d("---------time:,onResult---------" + System.currentTimeMillis());

                // A switch value of 1 turns a feature on; any other value turns it off.
                IxmeTiaApplication.getApplicationInstance().hasPerferPager = result.sys_preferences_page == 1;
                IxmeTiaApplication.getApplicationInstance().isForceLogin = result.sys_login_fun == 1;

                // 偏好开关关闭但已登记偏好时，仍视为有偏好
                if (result.sys_preferences_page == 0 && UserUtils.getRegisteredPreference(context) != null) {
                    IxmeTiaApplication.getApplicationInstance().hasPerferPager = true;
                }

                intoHome();
            }

            @Override
            public void onStatus(String status, String errorMsg, String returnVal) {
                LogUtils.d("---------time:,onStatus---------" + System.currentTimeMillis());
                intoHome();
            }
        });
    }

    /**
     * 请求闪屏数据
     */
    private void checkBlink() {
        new BlinkRequest().doRequest(new RequestCallback<BlinkData>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResult(BlinkData result) {
                hasBlink = true;
                blinkData = result;
            }

            @Override
            public void onStatus(String status, String errorMsg, String returnVal) {
            }
        });
    }

    /**
     * 判断是不是初次启动应用
     */
    private boolean isFirstRun() {
        boolean result = false;

        // Defaults to 0 when no code is stored. Example: stored 0 and current 12 gives true and
        // stores 12, so the next launch compares 12 with 12 and gives false.
        int oldVersionCode = PreferenceUtils.getInt(this.context, "VERSION_CODE", 0);
        int newVersionCode = UrlConfig.getVersionCode(this.context);

        PreferenceUtils.put(this.context, "VERSION_CODE", newVersionCode);

        if (oldVersionCode != newVersionCode) {// 代表初次启动应用
            result = true;// 首次触发
        }
        LogUtils.d("------------------------" + result);

        // The result is also published on IxmeTiaApplication.isFirst for other screens.
        IxmeTiaApplication.isFirst = result;

        return IxmeTiaApplication.isFirst;
    }

    /**
     * Runs on a worker thread. It streams the APK in 1024-byte chunks into the app's external
     * files folder and reports progress, completion or failure to the handler; any exception
     * becomes a FAILED message carrying its text.
     */
    public void loadFile(String mURL) {
        URL myURL = null;
        BufferedInputStream bis = null;
        OutputStream os = null;
        int progress = 0;
        try {
            myURL = new URL(mURL);
            URLConnection conn = myURL.openConnection();
            HttpURLConnection c = (HttpURLConnection) HttpInstrumentation.openConnection(conn);
            c.setRequestMethod("GET");
            c.setRequestProperty("Charset", "UTF-8");
            c.connect();
            int sumSize = c.getContentLength();
            bis = new BufferedInputStream(c.getInputStream());
            // The file name must match the one built in the LOADING_APK_FINISH branch, which opens
            // this file for install.
            File file = new File(getExternalFilesDir(null), "ixmetia" + updateManage.getApkVersionCode() + ".apk");
            os = new FileOutputStream(file);
            float count = 0;
            int len = 0;
            byte[] buf = new byte[1024];
            int last = 0;
            while ((len = bis.read(buf)) != -1) {
                count += (float) len;
                os.write(buf, 0, len);

                // Throttles progress messages to steps of about ten points. Example with 100000
                // bytes: the first 1024-byte chunk sends 1% and sets last to 10, the next message
                // waits until 20%, then 30%, and so on up to 100%.
                if (last != 0 && (int) (100 * count / sumSize) - 10 < last) {
                    continue;
                }

                // Float division gives a whole percentage of the Content-Length reported by the
                // server.
                progress = (int) (100 * count / sumSize);
                last = last + 10;
                sendMsg(HANDLER_KEY_LOADING_APK, progress, "");
            }
            sendMsg(HANDLER_KEY_LOADING_APK_FINISH, 0, "");
            bis.close();
            os.close();
        } catch (Exception e) {
            sendMsg(HANDLER_KEY_LOADING_APK_FAILED, 0, e.getMessage());
        }
    }

    private void sendMsg(int key, int progress, String err) {
        // A new Message whose arg1 holds the percentage and whose bundle holds the error text
        // under the key "error", which the FAILED branch reads.
        Message msg = new Message();
        msg.what = key;
        msg.arg1 = progress;
        Bundle data = new Bundle();
        data.putString("error", err);
        msg.setData(data);
        myHandler.sendMessage(msg);
    }


    class UpdateHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                case HANDLER_KEY_LOADING_APK:
                    loading_process = msg.arg1;
                    // The progress views exist only after focUpdate, so progress on the
                    // optional-update path only updates loading_process.
                    if (updateDonwProgress != null) {
                        updateDonwProgress.setProgress(loading_process);
                        updateProgressTipText.setText(getResources().getString(R.string.update_loading_apk_progress) + loading_process + "%");
                        // At 100% the finish text is shown and the forced-update dialog is
                        // dismissed.
                        if (loading_process == 100) {
                            updateLoadingTipText.setText(getResources().getString(R.string.update_loading_apk_finish));
                            if (focUpdateBuilder.isShowing())
                                focUpdateBuilder.dismiss();
                        }
                    }
                    break;
                case HANDLER_KEY_CHECKUPDATE_OK:
                    updateManage = (APKUpdateManage) data.getSerializable("ApkUpdate");
                    // Any forceUpdate value other than 1 shows an optional dialog with accept and
                    // decline buttons. A value of 1 shows an accept-only dialog that leads to
                    // focUpdate.
                    if (updateManage.getForceUpdate() != 1) {
                        // Built on the application context as a system-alert window, matching the
                        // comment in focUpdate.
                        final CustomDialog confirmDialog = new CustomDialog(context.getApplicationContext());
                        confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        confirmDialog.setCancelable(false);
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.setTitleText(
                                getResources().getString(R.string.update_title_tips));
                        confirmDialog.setLeftText(
                                getResources().getString(R.string.update_ok));
                        confirmDialog.setRightText(
                                getResources().getString(R.string.update_no));
                        confirmDialog.setContentTitleText(
                                getResources().getString(R.string.update_content_tips));
                        confirmDialog.setContentText(updateManage.getUpdateContent());
                        confirmDialog.setLeftClickListener(
                                new CustomDialog.OnCustomDialogClickListener() {

                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                        // Accepting the optional update writes witchActivity as 0,
                                        // starts VersionService and also downloads the file here
                                        // on a new thread.
                                        Intent intent = new Intent(WelcomeActivity.this, VersionService.class);
                                        PreferenceUtils.put(getApplicationContext(),
                                                "witchActivity", 0);
                                        startService(intent);
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                loadFile(updateManage.getApkUpdateUrl());
                                            }
                                        }.start();
                                    }
                                });
                        confirmDialog.setRightClickListener(
                                new CustomDialog.OnCustomDialogClickListener() {
                                    @Override
                                    public void onClick(CustomDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });

                        confirmDialog.show();
                    } else {
                        final CustomDialog confirmDialog = new CustomDialog(context.getApplicationContext());
                        confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        confirmDialog.setCancelable(false);
                        confirmDialog.setCanceledOnTouchOutside(false);
                        confirmDialog.setTitleText(getResources().getString(R.string.update_title_tips));
                        confirmDialog.setLeftText(getResources().getString(R.string.update_ok));
                        confirmDialog.setContentTitleText(getResources().getString(R.string.update_content_tips));
                        confirmDialog.setContentText(updateManage.getUpdateContent());
                        confirmDialog.setLeftClickListener(new CustomDialog.OnCustomDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                focUpdate();
                            }
                        });
                        confirmDialog.show();
                    }
                    break;
                case HANDLER_KEY_LOADING_APK_FINISH:
                    LogUtils.d("====安装apk=HANDLER_KEY_LOADING_APK_FINISH==");
                    // Opens the downloaded file with the package installer in a new task, then
                    // closes the welcome screen.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent
                            .setDataAndType(
                                    Uri.fromFile(
                                            new File(
                                                    getExternalFilesDir(null),
                                                    "ixmetia" + updateManage.getApkVersionCode() + ".apk")),
                                    "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;
                case HANDLER_KEY_LOADING_APK_FAILED:
                    // Shows the exception message that sendMsg stored under the key "error".
                    showToast(msg.getData().getString("error"));
                    break;
            }
        }
    }

    public void focUpdate() {
        LayoutInflater factory = LayoutInflater.from(this);
        // Inflates the progress layout and binds the three views the handler updates during the
        // download.
        View updateDialog = factory.inflate(R.layout.view_loading_apk, null);
        updateDonwProgress = (ProgressBar) updateDialog.findViewById(R.id.updateDonwProgress);
        updateProgressTipText = (TextView) updateDialog.findViewById(R.id.updateProgressTipText);
        updateLoadingTipText = (TextView) updateDialog.findViewById(R.id.updateLoadingTipText);
        // As the update dialogs, a system alert on the application: the welcome screen may have
        // finished by the time the update is tapped.
        focUpdateBuilder = new Dialog(getApplicationContext(), R.style.custom_dialog);
        focUpdateBuilder.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        focUpdateBuilder.setContentView(updateDialog);
        focUpdateBuilder.setCancelable(false);
        focUpdateBuilder.show();
        // The download starts only after the dialog is showing, so progress messages find the
        // views already bound.
        new Thread() {
            @Override
            public void run() {
                loadFile(updateManage.getApkUpdateUrl());
            }
        }.start();
    }

    class ProvinceLoader implements Runnable {
        @Override
        public void run() {
            ArrayList<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();
            for (int i = 0; i < FiltrateConstants.HOT_PROVINCE_NAMES.length; i++) {
                ProvinceBean pb = new ProvinceBean();
                pb.id = FiltrateConstants.HOT_PROVINCE_IDS[i];
                pb.name = FiltrateConstants.HOT_PROVINCE_NAMES[i];
                pb.provincePy = "热";
                // Each entry gets the "热" pinyin group label and addressFlag 1.
                pb.addressFlag = 1;
                provinceList.add(pb);
            }
            // Saved with the application context because this runs on a background thread that may
            // outlive the activity.
            UserUtils.saveProvinceList(getApplicationContext(), provinceList);
        }
    }
}
