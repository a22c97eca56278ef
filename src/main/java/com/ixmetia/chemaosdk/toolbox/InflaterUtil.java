package com.ixmetia.chemaosdk.toolbox;

import android.content.Context;

import com.ixmetia.chemaosdk.IxmetiaApplication;

import java.io.File;

/**
 * 应用文件目录
 */
public class InflaterUtil {

    private InflaterUtil() {
    }

    /**
     * 应用外部文件目录（不可用时为内部文件目录）下的 dirName 目录，dirName 为 null 时即该目录本身；不存在时创建。
     */
    public static String getDirPath(String dirName) {
        Context context = IxmetiaApplication.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = dirName == null ? base : new File(base, dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
