package com.ixmetia.car.utils;

import android.content.Context;

/**
 * Texts of the loan forms kept between screens, in FileInfoStore: the photo pages check here
 * what FileInfoStore holds, and the upload reads there what they keep here.
 */
public class LocalStore {

    private static LocalStore instance;
    private final FileInfoStore store;

    private LocalStore(Context context) {
        store = FileInfoStore.getInstance(context);
    }

    public static synchronized LocalStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalStore(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        store.put(key, value);
    }

    public String getString(String key) {
        return store.getString(key);
    }
}
