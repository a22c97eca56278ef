/*
 * Static file helpers over java.io: they find the external storage path, copy single files and
 * whole directory trees, delete trees recursively, write a byte array to a path, re-encode text,
 * read a whole file and rename. copyDirectory is built on copyFile(File, File), turning the
 * RuntimeException that copyFile throws into a false return. The methods differ in how they report
 * failure: some throw, some return false or null, and some only print the stack trace.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileUtil {
    public static final String FOLDER_NAME = "DrivingFatigue";

    /**
     * Returns null unless the state is exactly MEDIA_MOUNTED, so storage mounted read-only also
     * gives null.
     */
    public static final String getExternalStoragePath() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return null;
        } else {
            return Environment.getExternalStorageDirectory().getPath();
        }
    }

    /**
     * I/O errors are rethrown as unchecked exceptions. A partially written dest can remain
     * after a failure.
     */
    public static final void copyFile(File src, File dest) {
        BufferedInputStream strIn = null;
        BufferedOutputStream strWr = null;
        try {
            strIn = new BufferedInputStream(new FileInputStream(src));
            strWr = new BufferedOutputStream(new FileOutputStream(dest));
            // 5<<10 is a 5120-byte chunk.
            byte[] buffer = new byte[5 << 10];
            int bytesRead;
            while ((bytesRead = strIn.read(buffer)) != -1) {
                strWr.write(buffer, 0, bytesRead);
            }
            strWr.flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // The output stream is closed even when closing the input throws, and errors from
            // either close are ignored.
            if (strIn != null) {
                try {
                    strIn.close();
                } catch (Exception e) {
                } finally {
                    if (strWr != null) {
                        try {
                            strWr.close();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                if (strWr != null) {
                    try {
                        strWr.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Goes depth-first: each subdirectory is emptied by recursion before its own delete, then the
     * path itself is deleted, which also removes a plain file passed in. Results of delete are not
     * checked, and exceptions, such as one caused by listFiles returning null, are only printed.
     */
    public static final void deleteDirectory(String sPath) {
        File file = new File(sPath);
        try {
            if (file.exists() && file.isDirectory()) {
                int cnt = file.listFiles().length;
                if (cnt == 0) {
                    file.delete();
                } else {
                    File[] files = file.listFiles();
                    for (int i = 0; i < cnt; i++) {
                        if (files[i].isDirectory()) {
                            deleteDirectory(files[i].getAbsolutePath());
                        }
                        files[i].delete();
                    }
                }
            }
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void copyFile(String src, String dest) {
        File srcF = new File(src);
        File destF = new File(dest);
        copyFile(srcF, destF);
    }

    /**
     * Returns quietly when either argument is null. Missing parent directories are created, an
     * existing file is truncated by the FileOutputStream, and IOException reaches the caller after
     * both streams are closed.
     */
    public static void writeBytesToFile(byte[] bytes, String filePath) throws IOException {
        if (bytes == null || filePath == null) return;
        InputStream bis = null;
        OutputStream bos = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            File file = new File(filePath);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            bos = new FileOutputStream(file);
            byte[] b = new byte[1024];
            int n;
            while ((n = bis.read(b)) != -1) {
                bos.write(b, 0, n);
                bos.flush();
            }
        } finally {
            if (bos != null)
                bos.close();

            if (bis != null)
                bis.close();
        }
    }

    /**
     * The text is read in 5120-char pieces, each written out before the next is read. Returns
     * false on any exception.
     */
    public static final boolean convertFileEncoding(File src, File dest, String fromEncoding,
                                                    String toEncoding) {
        boolean result = true;
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            // An unknown encoding name throws here and, like any other exception, ends as a false
            // result.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(src), fromEncoding));
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dest), toEncoding));

            char[] array = new char[5 << 10];
            int charRead;
            // Ends at end of stream.
            while ((charRead = reader.read(array, 0, array.length)) > 0) {
                writer.write(array, 0, charRead);
            }
            writer.flush();
        } catch (Exception e) {
            result = false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ee) {
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (Exception ee2) {
                        }
                    }
                }
            } else {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception ee2) {
                    }
                }
            }
        }

        return result;
    }

    /**
     * Creates dest with its parents, copies plain files under the same names and recurses into
     * subdirectories using "/"-joined paths. It stops at the first failed copy with false, leaving
     * the files already copied in place, and returns true for an empty source.
     */
    public static final boolean copyDirectory(String src, String dest) {
        new File(dest).mkdirs();
        File[] files = new File(src).listFiles();
        int len = files.length;
        for (int i = 0; i < len; i++) {
            if (files[i].isFile()) {
                File sourceFile = files[i];
                File targetFile =
                        new File(new File(dest).getAbsolutePath() + File.separator + files[i].getName());
                try {
                    copyFile(sourceFile, targetFile);
                } catch (Exception e) {
                    return false;
                }
            }
            if (files[i].isDirectory()) {
                String dir1 = src + "/" + files[i].getName();
                String dir2 = dest + "/" + files[i].getName();
                if (!copyDirectory(dir1, dir2)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Makes a single read of as many bytes as the stream reports available. Returns null on
     * IOException.
     */
    public static byte[] readFileBytes(String filePath) {
        byte[] buffer = null;
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            int size = in.available();

            buffer = new byte[size];
            in.read(buffer);
            in.close();
        } catch (IOException e) {
            buffer = null;
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Reports failure only through the false return of File.renameTo.
     */
    public static final boolean renameFile(String oldName, String newName) {
        File oldFile = new File(oldName);
        File newFile = new File(newName);
        return oldFile.renameTo(newFile);
    }
}
