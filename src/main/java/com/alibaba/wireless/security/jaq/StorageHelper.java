/*
 * Stores, reads and removes string values by key through the object returned by
 * a_2.a(context).b(), which is looked up again on every call. Each method prints a SecException
 * and rethrows it as a JAQException with the same code, so callers handle one exception type.
 */
package com.alibaba.wireless.security.jaq;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;

public class StorageHelper {

    private Context context;

    public StorageHelper(Context cxt) {
        if (cxt != null) {
            context = cxt.getApplicationContext();
        }
    }

    /**
     * Returns the integer result of the underlying putString unchanged.
     */
    public int putString(String key, String value) throws JAQException {
        try {
            return com.alibaba.wireless.security.open.a_2.a(context).b().putString(key, value);
        } catch (SecException e) {
            e.printStackTrace();
            throw new JAQException(e.getErrorCode());
        }
    }

    public String getString(String key) throws JAQException {
        try {
            return com.alibaba.wireless.security.open.a_2.a(context).b().getString(key);
        } catch (SecException e) {
            e.printStackTrace();
            throw new JAQException(e.getErrorCode());
        }
    }

    public void removeString(String key) throws JAQException {
        try {
            com.alibaba.wireless.security.open.a_2.a(context).b().removeString(key);
        } catch (SecException e) {
            e.printStackTrace();
            throw new JAQException(e.getErrorCode());
        }
    }
}
