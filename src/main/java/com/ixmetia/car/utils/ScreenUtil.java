package com.ixmetia.car.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;

import com.ixmetia.car.R;
import com.ixmetia.car.sys.App;
import com.ixmetia.car.widget.LoadingDialogs;

/**
 * Screen sizes, app context helpers, location permission checks and one loading dialog shown
 * over the activity on top.
 */
public class ScreenUtil {

    /** Screen width in pixels (set when the app starts). */
    public static int screenWidth = App.screen_width;

    private static Dialog loadingDialog;

    private ScreenUtil() {
    }

    public static Context getContext() {
        return App.getInstance();
    }

    public static Context getAppContext() {
        return App.getInstance().getApplicationContext();
    }

    public static Resources getResources() {
        return App.getInstance().getResources();
    }

    public static LayoutInflater getInflater() {
        return LayoutInflater.from(App.getInstance());
    }

    public static int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    /** Coarse or fine location permission granted. */
    public static boolean hasLocationPermission() {
        Context context = getContext();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationPermissionGranted() {
        return hasLocationPermission();
    }

    /** Shows the loading dialog over the activity on top (nothing when none is open). */
    public static void showLoading() {
        Activity top = App.getInstance().getTopActivity();
        if (top == null || top.isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.getOwnerActivity() != top) {
            hideLoading();
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogs.create(top, top.getString(R.string.comm_loading));
            loadingDialog.setOwnerActivity(top);
        }
        loadingDialog.show();
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
