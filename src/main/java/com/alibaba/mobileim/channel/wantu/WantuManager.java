/*
 * Holds process-wide state for the Wantu media service: a lazily created singleton with a set of
 * pending keys, plus static fields for the service and the account. initWantuService runs only
 * when a one-time reflection check finds WantuService. It configures HTTP DNS, usage tracking and
 * logging, stores the service and account, and posts asyncInit to the main thread. getWantuService
 * runs that setup when no service is stored yet, and preGetWantuToken depends on the account saved
 * there. handleErrorCode only logs a hint for known code and message pairs.
 */
package com.alibaba.mobileim.channel.wantu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.ImLogger;
import com.alibaba.sdk.android.media.WantuService;
import com.alibaba.util.ShortVideoProtocalProcesser;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashSet;
import java.util.Set;

public class WantuManager {
    private static String TAG="WantuManager";
    public static final int INVALID_CODE = -10; //万图库错误码
    /**
     * A plain HashSet with no synchronization, unlike getInstance.
     */
    private Set<String> pendingKeys = new HashSet<String>();

    private WantuManager() {
    }

    public boolean hasPendingKey(String key) {
        return pendingKeys.contains(key);
    }

    public boolean removePendingKey(String key) {
        return pendingKeys.remove(key);
    }

    public void addPendingKey(String key) {
        pendingKeys.add(key);
    }

    public static WantuService wantuService;
    public static volatile WantuManager instance = null;
    public static EgoAccount egoAccount;

    /**
     * Double-checked locking, which relies on instance being volatile so a half-built object is
     * never seen.
     */
    public static WantuManager getInstance() {
        if (instance == null) {
            synchronized (WantuManager.class) {
                if (instance == null) {
                    instance = new WantuManager();
                }
            }
        }
        return instance;
    }

    public static void initWantuService(final Context context, EgoAccount account) {
        if(isWantuAvailable()) {
            WantuService.enableHttpDNS();
            // Environment type 2 turns off usage-tracking initialization in the media service;
            // other values leave it on.
            if (IMChannel.getEnvType() == 2) {
                WantuService.turnOffMediaUTInitial();
                ImLogger.d(TAG + "@offCheck" , " WantuService MediaUTInitial off !");
            } else {
                ImLogger.d(TAG + "@offCheck" , " WantuService MediaUTInitial on !");
            }
            if (SysUtil.isDebug()) {
                WantuService.enableLog();
                ImLogger.d(TAG + "@offCheck" , " WantuService Debug on !");
            } else {
                ImLogger.d(TAG + "@offCheck", " WantuService Debug off !");
            }
            // The service and account are stored before asyncInit runs, so getWantuService can
            // return a service whose init is still queued.
            wantuService = WantuService.getInstance();
            WantuManager.egoAccount = account;
            // asyncInit is posted to the main looper even when called from it, so it runs only
            // after the current message finishes.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    wantuService.asyncInit(context);
                }
            });
        }
    }

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WantuService getWantuService(Context context, EgoAccount account) {
        // If Wantu is absent, initWantuService does nothing, and this still returns null after the
        // pause.
        if (wantuService == null) {
            WantuManager.initWantuService(context, account);
            try {
                // The pause does not wait for asyncInit, which has only been posted.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (IMChannel.DEBUG) {
                ImLogger.d(TAG + "@sv", "wantuService null while getWantuService");
            }
        }
        return wantuService;
    }

   public static boolean wantuAvailable=false;

    public  static boolean wantuChecked=false;
    /**
     * The result is cached after the first call. The two flags are plain static fields, so
     * concurrent first calls may each do the lookup.
     */
    public static boolean isWantuAvailable(){
        if (!wantuChecked){
                try {
                    // Catching Throwable also covers NoClassDefFoundError and other linkage
                    // errors, not only ClassNotFoundException.
                    Class.forName("com.alibaba.sdk.android.media.WantuService");
                    wantuAvailable=true;
                } catch (Throwable e) {
                    ImLogger.i(TAG, "WantuService not found e=" + e.getMessage());
                    wantuAvailable = false;
                }
                wantuChecked=true;
                return wantuAvailable;
        }else{
            return wantuAvailable;
        }
    }
    public static void onStatus(int status) {
    }

    public void preGetWantuToken() {
        if (isWantuAvailable()) {
            // Needs initWantuService to have stored an account first; otherwise nothing is fetched
            // and a note is logged in debug mode.
            if (egoAccount != null)
                ShortVideoProtocalProcesser.preGetWantuToken(egoAccount);
            else {
                if (IMChannel.DEBUG) {
                    ImLogger.d(TAG + "@sv", " mEgoAccount is null when preGetWantuUploadToken");
                }
            }
        }

    }

    /**
     401	授权失败
     403	不允许的访问
     404	文件或目录不存在
     429	访问流量超限
     500	服务端错误
     504	请求超时
     */
    public static void handleErrorCode(int code,String meg){
    // Only logs. Each case also needs a marker in the message, so a null message, other text or an
    // unlisted code logs nothing. For 403, a message containing NotAllowedFileType takes the first
    // branch, because it also contains NotAllowed, which is tested second.
    switch (code){

        case 200:
            if (meg!=null&&meg.contains("CallbackError")){
                ImLogger.e(TAG, "上传成功，\t200\t" + "但回调失败（包括业务服务器异常、tae服务器异常以及tae服务器间的网络异常），重试或加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }
            break;
        case 400:
            if (meg!=null&&meg.contains("ServiceStop")){
                ImLogger.e(TAG, "服务被暂停\t400\t" + "看是否有欠费，若无欠费记录，加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }else  if (meg!=null&&meg.contains("LimitExceeded")){
                ImLogger.e(TAG, "文件大小超过限制\t400\t" + "单次上传文件大小不能超过10M 也不能超过上传策略中大小限制，加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }else  if (meg!=null&&meg.contains("NonEmpty")){
                ImLogger.e(TAG, "非空目录不能删除\t400\t" + "先删除子目录或文件，加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }else  if (meg!=null&&meg.contains("InvalidNamespace")){
                ImLogger.e(TAG, "Namespace非法\t400\t" + "检查namespace是否正确，是否是控制台里的namespace，加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }
            break;
        case 401:
            if (meg!=null&&meg.contains("Unauthorized")){
               ImLogger.e(TAG, "授权失败\t401\t" + "检查key和secret是否正确，加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }
            break;
        case 403:
            if (meg!=null&&meg.contains("NotAllowedFileType")){
                ImLogger.e(TAG, "\t403\t" + "不允许的文件类型，一般是因为用户被限制，加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }else if (meg!=null&&meg.contains("NotAllowed")){
                ImLogger.e(TAG, "\t403\t" + "不允许的调用，有可能因为用户非白名单，加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }
            break;
        case 404:
            if (meg!=null&&meg.contains("ResourceNotFound")){
                ImLogger.e(TAG, "文件或目录不存在\t404\t" + "控制台检查文件或目录是否存在，加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }
            break;
        case 429:
            if (meg!=null&&meg.contains("RequestThrottled")){
                ImLogger.e(TAG, "服务被限流\t429\t" + "降低访问频率，重试或加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }
            break;
        case 500:
            if (meg!=null&&meg.contains("InternalError")){
                ImLogger.e(TAG, "\t500\t" + "服务端内部错误，加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }
            break;
        case 504:
            if (meg!=null&&meg.contains("Timeout")){
                ImLogger.e(TAG, "请求超时，\t504\t" + "服务端超时，重试或加入1234567890旺旺群咨询问题，或通过百川官网多媒体服务指引联系小二");
            }
            break;
        default:
            break;
    }
}
}
