package com.android.volley.extra;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * <p>Builder for Volley request queue.</P>
 * 
 *
 */
public final class VolleyBuilder {

    private static final String DEFAULT_CACHE_DIR = "volley";

    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param context A {@link Context} to use for creating the cache dir.
     * @param multiThread Processing request by multiple threads, otherwise by a single thread.
     * @param acceptSSL Use an explicitly created TLS socket factory (API 9 and above).
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context context,
            boolean multiThread, boolean acceptSSL) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

        // Fallback user agent when the package lookup fails. Only the pre-API 9 Apache stack below
        // reads this value.
        String userAgent = "volley/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        HttpStack stack = null;
        if (Build.VERSION.SDK_INT >= 9) {
            if (acceptSSL) {
                SSLSocketFactory factory = null;
                try {
                    SSLContext ctx = SSLContext.getInstance("TLS");
                    // Null key managers, trust managers and random source make the context use the
                    // platform defaults.
                    ctx.init(null, null, null);
                    factory = ctx.getSocketFactory();
                } catch (GeneralSecurityException e) {
                }
                // If TLS setup throws, the factory stays null and that null is handed to the
                // stack.
                stack = new HurlStack(null, factory);
            } else {
                stack = new HurlStack();
            }

        } else {
            // Below API 9 the Apache HTTP client stack is used.
            stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
        }
        final Network network = new BasicNetwork(stack);
        RequestQueue queue = null;
        // Single-thread mode passes a pool size of 1, so all network dispatch runs on one thread.
        // Otherwise the RequestQueue default pool size applies.
        if (multiThread) {
            queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        } else {
            queue = new RequestQueue(new DiskBasedCache(cacheDir), network, 1);
        }
        // The queue is already running when returned.
        queue.start();
        return queue;
    }

}
