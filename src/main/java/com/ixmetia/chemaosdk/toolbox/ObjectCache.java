package com.ixmetia.chemaosdk.toolbox;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象缓存：对象留在内存中；可序列化的对象同时写入文件 cacheDir/ACache/键的 hashCode，进程重启后从文件读回。
 */
public class ObjectCache {

    private static ObjectCache instance;

    private final File dir;
    private final Map<String, Object> memory = new HashMap<String, Object>();

    private ObjectCache(File dir) {
        this.dir = dir;
    }

    public static synchronized ObjectCache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // a new cache folder (another app instance, as in each test) starts a new cache
        if (instance == null || !instance.dir.equals(dir)) {
            dir.mkdirs();
            instance = new ObjectCache(dir);
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        memory.put(key, value);
        if (!(value instanceof Serializable)) {
            fileOf(key).delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(value);
        } catch (Exception e) {
            fileOf(key).delete();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 没有缓存或读取失败时返回 null。
     */
    public synchronized Object getAsObject(String key) {
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fin = null;
        ObjectInputStream in = null;
        try {
            fin = new FileInputStream(file);
            in = new ObjectInputStream(fin);
            Object value = in.readObject();
            memory.put(key, value);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                } else if (fin != null) {
                    fin.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
