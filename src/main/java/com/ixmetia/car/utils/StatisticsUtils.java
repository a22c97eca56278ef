package com.ixmetia.car.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Counts a user action (umeng event).
 */
public class StatisticsUtils {

    private StatisticsUtils() {
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        MobclickAgent.onEvent(context, eventId, values);
    }
}
