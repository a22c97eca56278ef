/*
 * Saves and loads whole byte arrays as files, and produces a lowercase hex MD5 digest of a byte
 * array. One shared instance comes from getInstance and holds no state, so its methods can be
 * called in any order. Errors are logged or swallowed instead of thrown, so callers see a failure
 * only as a missing file or a null result.
 */
package com.alibaba.tcms.cache;

import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;
import com.alibaba.wxlib.util.WXFileTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileCacheManager {

    private static final String TAG = "FileCacheManager";

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final FileCacheManager INSTANCE = new FileCacheManager();

    private FileCacheManager() {

    }

    public static FileCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces folder/fileName with exactly these bytes and creates the folder tree if it is
     * missing. Null or empty data returns before any disk access, so an existing file stays as it
     * was. I/O errors are logged under "save" and are not rethrown.
     */
    public void writeFile(String folder, String fileName, byte[] data) {
        FileOutputStream fos = null;
        if (data == null || data.length <= 0) {
            return;
        }
        try {
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(folder, fileName);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
        } catch (FileNotFoundException e) {
            PushLog.w(TAG, "save", e);
        } catch (IOException e) {
            PushLog.w(TAG, "save", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isSdCardAvailable() {
        return WXFileTools.isSdCardAvailable();
    }

    /**
     * Returns the whole file content. It returns null for a null or empty path, for a file that
     * does not exist, or for any exception while reading. An existing empty file yields a
     * zero-length array, not null.
     */
    public byte[] readFile(String filePath) {
        byte[] result = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                InputStream is = null;
                ByteArrayOutputStream bos = null;
                try {
                    is = new FileInputStream(file);
                    bos = new ByteArrayOutputStream();
                    int size = -1;
                    byte[] temp = new byte[1024];
                    // Only size bytes of each chunk are copied, because the last read may fill
                    // only part of the buffer: a 2500-byte file arrives as 1024, 1024 and 452.
                    while ((size = is.read(temp)) != -1) {
                        bos.write(temp, 0, size);
                    }
                    result = bos.toByteArray();
                } catch (Exception e) {

                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {

                        }
                    }
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        }

        return result;
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Each byte becomes two characters, high nibble first, so the output is twice the input
     * length. For example 0x3F gives 3 and 15, which is "3f". For -1, the 0xf0 mask drops the sign
     * bits, which gives "ff". Empty input gives "". A null array throws.
     */
    public static String toHex(byte[] bytes) {

        StringBuilder hexStringBuffer = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            hexStringBuffer.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            hexStringBuffer.append(HEX_DIGITS[bytes[i] & 0xf]);
        }
        return hexStringBuffer.toString();
    }

    /**
     * Feeds the bytes into MD5 in 1024-byte chunks and returns 32 hex characters. It returns null
     * if MD5 is unavailable. bytes must not be null, because that error is not caught here.
     */
    public String md5(byte[] bytes) {
        String result = null;
        InputStream is = null;
        try {
            is = new ByteArrayInputStream(bytes);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while ((numRead = is.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            result = toHex(digest.digest());
        } catch (FileNotFoundException e) {
            PushLog.w(TAG, "md5", e);
        } catch (IOException e) {
            PushLog.w(TAG, "md5", e);
        } catch (NoSuchAlgorithmException e) {
            PushLog.w(TAG, "md5", e);
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
