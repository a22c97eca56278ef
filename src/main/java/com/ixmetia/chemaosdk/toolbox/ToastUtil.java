/*
 * Shows toasts through one application Context stored by init. init must be called before any show
 * method, or that method throws NullPointerException. Short and long variants accept either a
 * string resource id or text, and the Twice and Thrice helpers queue the same long toast
 * repeatedly to keep it on screen longer.
 */
package com.ixmetia.chemaosdk.toolbox;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * Set by init. Holding the application context keeps this static field from retaining an
	 * Activity.
	 */
	public static Context appContext;

    /**
     * 构造函数.
     */
    private ToastUtil() {
    }
	
    /**
     * 初始化，在基类或Able中调用
     * 
     * @param context
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static void checkInitialized() {
        if (appContext == null)
            throw new NullPointerException(
                    "Must initial call ToastUtils.register(Context context) in your "
                            + "<? extends Application class>");
    }
    
    /**
     * 显示短消息.
     * 
     * @param resId
     *            消息文字资源.
     */
    public static void showShortToast(int resId) {
        checkInitialized();
        // Toast.makeText needs a thread with a Looper, so these methods are meant to be called
        // from the main thread.
        Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示短消息.
     * 
     * @param text
     *            消息文字.
     */
    public static void showShortToast(String text) {
        checkInitialized();
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示长消息.
     * 
     * @param resId
     *            消息文字资源.
     */
    public static void showLongToast(int resId) {
        checkInitialized();
        Toast.makeText(appContext, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示长消息.
     * 
     * @param text
     *            消息文字.
     */
    public static void showLongToast(String text) {
        checkInitialized();
        Toast.makeText(appContext, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示两次长消息.
     * 
     * @param text
     */
    public static void showLongToastTwice(String text) {
        // The system shows queued toasts one after another, so two calls keep the text visible for
        // about two long durations.
        showLongToast(text);
        showLongToast(text);
    }

    public static void showLongToastTwice(int resId) {
        showLongToast(resId);
        showLongToast(resId);
    }

    public static void showLongToastThrice(int resId) {
        // Three consecutive long toasts, shown in sequence, give about three long durations on
        // screen.
        showLongToast(resId);
        showLongToast(resId);
        showLongToast(resId);
    }

    public static void showLongToastThrice(String text) {
        showLongToast(text);
        showLongToast(text);
        showLongToast(text);
    }
}
