package com.torrenex.sdk.util;

import android.graphics.Point;
import android.graphics.Rect;

import com.torrenex.sdk.FVSdk.FVLivingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

public class Utils {

    public static byte[] copyOf(byte[] data) {
        return data == null ? null : Arrays.copyOf(data, data.length);
    }

    /** Writes data to dir/name.jpg; returns the path, null when it can't be written. */
    public static String saveFile(String dir, String name, byte[] data) {
        if (dir == null || dir.isEmpty()) {
            return null;
        }
        File file = new File(dir, name + ".jpg");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (IOException e) {
            LogUtils.debug("Utils", e);
            return null;
        }
    }

    /** The file name of a living action's picture, e.g. living_blink. */
    public static String livingImgName(FVLivingType type) {
        return "living_" + type.name().substring("FVLiving".length()).toLowerCase();
    }

    public static String urlBuildQuery(String url, Map<String, String> params, String encoding) {
        StringBuilder query = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.append(sep).append(URLEncoder.encode(e.getKey(), encoding)).append('=')
                        .append(URLEncoder.encode(e.getValue(), encoding));
                sep = '&';
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return query.toString();
    }

    /** A rectangle of a width x height frame as it stands after turning the frame by orientation (0/90/180/270). */
    public static Rect rotateRect(Rect r, int width, int height, int orientation) {
        Point a = rotatePoint(new Point(r.left, r.top), width, height, orientation);
        Point b = rotatePoint(new Point(r.right, r.bottom), width, height, orientation);
        return new Rect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
    }

    public static Point rotatePoint(Point p, int width, int height, int orientation) {
        switch (orientation) {
            case 90:
                return new Point(height - p.y, p.x);
            case 180:
                return new Point(width - p.x, height - p.y);
            case 270:
                return new Point(p.y, width - p.x);
            default:
                return new Point(p.x, p.y);
        }
    }
}
