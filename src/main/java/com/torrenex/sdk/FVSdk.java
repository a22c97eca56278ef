/*
 * Loads a native library, checks an app-info string through native code, and then passes camera
 * frames or bitmaps to living-detection, portrait-extraction and ID-card modules that are created
 * on first use. getDefault hands out one shared instance, and destory drops it after calling
 * release, which stops the Volley queue and releases each module that exists. sendRequest only
 * does anything after init succeeds, because the queue is built only there. The living calls need
 * setLivingParams or setLivingCallback first, and the ID-card detect calls need setIdCardCallback
 * or applyCardRect first; otherwise they throw.
 */
package com.torrenex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.extra.VolleyBuilder;
import com.android.volley.extra.VolleyRequest;
import com.hotvision.utility.Edges;
import com.hotvision.utility.Size;

import java.util.HashMap;
import java.util.List;

public class FVSdk {

    static {
        // The static block runs when the class first loads, so the native library is in place
        // before loadAppInfo can be called.
        System.loadLibrary("torrenex");
    }

    /**
     * Shared instance built lazily by getDefault; destory sets it back to null so the next
     * getDefault builds a fresh one.
     */
    private static FVSdk instance = null;
    /**
     * Implemented in the native library; init treats a false return as failure.
     */
    private native boolean loadAppInfo(String appInfo);

    private RequestQueue requestQueue = null;
    private ModuleLiving livingModule = null;
    private ModuleExtract extractModule = null;
    private ModuleIdCard idCardModule = null;

    /**
     * Lets repeated init calls skip both the native check and queue creation; release clears it so
     * init can run again.
     */
    private boolean isInited = false;

    /**
     * Creates the instance on the first call and returns the same object afterwards until destory
     * runs.
     */
    public static FVSdk getDefault() {
        if (instance ==null)
            instance = new FVSdk();
        return instance;
    }

    /**
     * Releases the current instance's resources and forgets it; with no instance this only
     * reassigns null.
     */
    public static void destory() {
        if (instance != null) instance.release();
        instance = null;
    }

    public String getVersion() {
        return "1.19";
    }

    /**
     * Throws on a null or empty appInfo. Returns false when the native check rejects it, leaving
     * no queue and isInited false, so a later call tries again. Once initialized, later calls
     * return true without looking at their arguments.
     */
    public boolean init(Context context, String appInfo) {
        if (!isInited) {
            if (TextUtils.isEmpty(appInfo))
                throw new RuntimeException("the param appinfo is empty.");

            // 加载appInfo
            if (!loadAppInfo(appInfo))
                return false;

            // 初始化请求队列
            requestQueue = VolleyBuilder.newRequestQueue(context, true, true);
            isInited = true;
        }
        return true;
    }

    // ********************************************************************
    // * 设置活体api
    // ********************************************************************

    public enum FVSafeMode {
        FVSafeHighMode,
        FVSafeMediumMode,
        FVSafeLowMode,
    }
    public enum FVLivingMode {
        FVLivingFastMode, FVLivingBaseMode,
        FVLivingStandardMode, FVLivingAdvancedMode,
        FVLivingCustomedMode
    }
    public enum FVLivingType {
        FVLivingBlink, FVLivingSmile, FVLivingFaceToLeft,
        FVLivingFaceToRight, FVLivingRollToLeft, FVLivingRollToRight,
        FVLivingShake
    }
    public enum FVLivingResult {
        FVLivingSucceed, FVLivingFailure, FVLivingException, FVLivingNoPermission
    }
    public interface FVLivingCallback {
        void onBeginLiving(FVSdk sdk, FVLivingType livingType, boolean repeat);
        void onEndLiving(FVSdk sdk, FVLivingType livingType, FVLivingType nextType, boolean repeat, Bitmap bmp);
        void onFinishLiving(FVSdk sdk, FVLivingResult result, Bitmap bmp, HashMap<String, String> jsonMap);
        void onBacklighting(FVSdk sdk, boolean backlit);
        void onFaceLocation(FVSdk sdk, Rect face, Point left, Point right);
    }

    /**
     * Passed to the extract module on every extractPortrait call, so a change applies from the
     * next frame; no range check is made here.
     */
    int jpgQuality = 70;
    public void setJpgQuality(int quality) {
        this.jpgQuality = quality;
    }

    /* @func 验证活体接口
     * @param safeMode   安全模式
     * @param licence    授权
     */
    public void setLivingParams(FVSafeMode safeMode, String licence) {
        // Fills in the defaults documented below: a 5000 timeout, a 1000 delay and the advanced
        // living mode.
        setLivingParams(safeMode, 5000, 1000, FVLivingMode.FVLivingAdvancedMode, licence);
    }

    /* @func 验证活体接口
     * @param safeMode   安全模式
     * @param timeout    进行每一种活体验证的最大间隔时间, 默认5000
     * @param delay      进行活体时的动作时间, 默认1000
     * @param livingMode 活体模式, 默认FVLivingAdvancedMode
     * @param licence    授权
     */
    public void setLivingParams(FVSafeMode safeMode, long timeout, long delay,
                                FVLivingMode livingMode, String licence) {
        // Building the module with a null callback lets setLivingCallback supply it later, so the
        // two setters can be called in either order.
        if (livingModule == null)
            livingModule = new ModuleLiving(this, null);
        livingModule.setParam(timeout, delay, livingMode, safeMode, licence);
    }

    public void setLivingCallback(FVLivingCallback callback) {
        // When the module already exists, only its callback is replaced and parameters set earlier
        // are kept.
        if (livingModule == null)
            livingModule = new ModuleLiving(this, callback);
        else livingModule.setCallback(callback);
    }

    /**
     * typeArr must not be null, because its size is read whenever either other list is given; a
     * null timeoutArr or delayArr skips that list's length check. For example, three types with
     * two timeouts throws.
     */
    public void setLivingTypeCustomize(List<FVLivingType> typeArr,
                               List<Long> timeoutArr, List<Long> delayArr) {
        if (livingModule == null)
            throw new RuntimeException("please call setLivingParams method first");

        if (timeoutArr != null && timeoutArr.size() != typeArr.size())
            throw new RuntimeException("参数type和timeout的长度不一致");

        if (delayArr != null && delayArr.size() != typeArr.size())
            throw new RuntimeException("参数type和delay的长度不一致");

        livingModule.setCustomedLivingTypes(typeArr, timeoutArr, delayArr);
    }


    /* @func 单独设置某项活体的验证参数
     * @param type    活体类型
     * @param timeout 动作时间
     * @param delay   动作持续时间
     */
    public void setLivingTimes(FVLivingType type, long timeout, long delay) {
        // Needs the module that setLivingParams or setLivingCallback creates; the per-type times
        // are handed straight to it.
        if (livingModule == null)
            throw new RuntimeException("please call setLivingParams method first");
        livingModule.setLivingTimes(type, timeout, delay);
    }

    // 释放资源
    public void release() {
        // After the queue and modules are released the fields are nulled, so detect calls throw
        // until a module is created again, and sendRequest drops requests until init runs again.
        if (requestQueue != null) requestQueue.stop();

        if (livingModule != null) livingModule.release();

        if (extractModule != null) extractModule.release();

        if (idCardModule != null) idCardModule.release();

        requestQueue = null;
        livingModule = null;
        extractModule = null;
        idCardModule = null;
        isInited = false;
    }

    /**
     *
     * @param nv21       视频帧源
     * @param bound      图像大小
     * @param angle      图像旋转角度
     * @param newlive    是否重新检测 (true- 重新检测活体, false- 继续之前的活体检测)
     */
    public void detectLiving(byte[] nv21, Size bound, int angle, boolean newlive) {
        // Requires the living module. When newlive is true the module is reset before the frame is
        // passed on, so a new detection starts instead of continuing the previous one.
        if (livingModule == null)
            throw new RuntimeException("please call setLivingParams method first");

        // 是否重新进行活体验证
        if (newlive) livingModule.reset();

        // 进行活体验证
        livingModule.execute(nv21, bound, angle);
    }

    // ********************************************************************
    // * 提取人脸
    // ********************************************************************

    // @func 提取视频帧中的人脸图片
    // @return 提取到的肖像
    public Bitmap extractPortrait(byte[] nv21, Size bound, int angle) {
        // Created on the first frame; no living or ID-card setup is needed for extraction.
        if (extractModule == null)
            extractModule = new ModuleExtract();
        // 提取视频帧中的人脸图片
        return extractModule.execute(nv21, bound, angle, jpgQuality);
    }

    // @func  裁切出人脸
    public static Bitmap extractPortrait(Bitmap source) {
        // Static variant that needs neither an instance nor init.
        return ModuleExtract.extractPortrait(source);
    }


    // ********************************************************************
    // * 身份证OCR
    // ********************************************************************


    public interface FVIdCardCallback {

        boolean onIdCardBlurScore(FVSdk sdk, float score);

        void onIdCardRectChanged(FVSdk sdk, Edges edges);
        void onIdCardFinish(FVSdk sdk, Bitmap idCardBmp, boolean isFront);
    };


    public void setIdCardCallback(FVIdCardCallback callback) {
        // Same pattern as the living callback: an existing module only gets its callback replaced.
        if (idCardModule == null)
            idCardModule = new ModuleIdCard(this, callback);
        else idCardModule.setCallback(callback);
    }

    // @func 设置身份证识别矩形
    public Rect applyCardRect(Size bound, int angle, Rect rect) {
        // Creates the module with a null callback, so the rectangle can be applied before
        // setIdCardCallback, which then only sets the callback.
        if (idCardModule == null)
            idCardModule = new ModuleIdCard(this, null);
        return idCardModule.applyBox(bound, angle, rect);
    }

    /**
     * @param idCardBmp 图片数据
     * @param angle     图片角度
     * @param newface   是否重新检测 (true- 重新检测身份证, false- 继续之前的身份证识别)
     */
    public void detectIdCard(Bitmap idCardBmp, int angle, boolean newface) {
        if (idCardModule == null)
            throw new RuntimeException("please call setIdCardCallback method first");

        // A true newface resets the module before the bitmap is processed, so recognition starts
        // over.
        if (newface) idCardModule.reset();
        idCardModule.execute(idCardBmp, angle);
    }

    /**
     * @param nv21      视频数据
     * @param bound     图片大小
     * @param angle     图片角度
     * @param isDetect  是否检测边缘
     * @param isBlur    是否检测模糊
     * @param newface   是否重新检测 (true- 重新检测身份证, false- 继续之前的身份证识别)
     */
    public void detectIdCard(byte[] nv21, Size bound, int angle,
                             boolean isDetect, boolean isBlur, boolean newface) {
        if (idCardModule == null)
            throw new RuntimeException("please call setIdCardCallback method first");

        // Same reset rule as the bitmap overload; isDetect and isBlur are passed straight to the
        // module.
        if (newface) idCardModule.reset();
        idCardModule.execute(nv21, bound, angle, isDetect, isBlur);
    }


    // ********************************************************************
    // * 发送请求
    // ********************************************************************

    public void sendRequest(VolleyRequest request) {
        // Requests are queued only between a successful init and release; at other times they are
        // dropped without an error.
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

}
