/*
 * Blocking stream helpers. fetchBytesByKey builds a file-download URL from the application's
 * configured endpoint, opens it with a 30000 timeout and reads the whole body into memory.
 * saveStreamToFile copies a stream into a file. readAllBytes drains a stream and closes it on
 * success.
 */
package cn.talreno.network.util;

import cn.talreno.network.NetApplication;
import cn.talreno.network.util.common.HttpStreamClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Blocking helpers; readAllBytes leaves its stream open when an IOException is thrown.
 */
public class StreamUtils {
	public static byte[] fetchBytesByKey(String keyInServer){
		byte[] picBytes = null;
		try {
			// The file-get path comes from the app's URL configuration and is made absolute by
			// getFullUrl.
			String urlFileGet = NetApplication.getInstance().getAllUrlInfo().urlFileGet;
			String fetchUrl = NetApplication.getInstance().getFullUrl(urlFileGet);
			// The key is appended as given, without URL encoding; for key "abc" the URL becomes
			// the full endpoint plus "?key=abc".
			String url = fetchUrl+"?key="+keyInServer;
			InputStream in = HttpStreamClient.openStream(url, 30000);
			try {
				picBytes = readAllBytes(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return picBytes;
	}
	public static void saveStreamToFile(String file, InputStream in)
            throws IOException {
        // The caller's stream is wrapped and closed in the finally block, so the caller gives up
        // ownership of it.
        final BufferedInputStream b = new BufferedInputStream(in);
        byte[] buffer = new byte[1024];
        int read;
        // The target file is created or overwritten, not appended to.
        final FileOutputStream out = new FileOutputStream(file);
        try {
            while ((read = b.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            b.close();
        }
    }
	public static final byte[] readAllBytes(final InputStream in)
            throws IOException {
        final int bufferSize = 100;
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[bufferSize];
        int read;
        // Reading stops at -1 (end of stream) or at a read of 0 bytes; data is collected in chunks
        // of up to 100 bytes.
        while ((read = in.read(buffer, 0, bufferSize)) > 0) {
            stream.write(buffer, 0, read);
        }
        final byte[] bytes = stream.toByteArray();
        // These closes turn an IOException into a RuntimeException.
        closeInputQuietly(in);
        closeOutputQuietly(stream);
        in.close();
        stream.close();
        return bytes;
    }
    /**
     * Does nothing for null; rethrows a close failure as an unchecked RuntimeException.
     */
    private static void closeInputQuietly(final InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            }
        }
    }

    private static void closeOutputQuietly(final ByteArrayOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            }
        }
    }
}
