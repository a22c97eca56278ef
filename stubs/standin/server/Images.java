// Stand-in for the app's backend server (which can't be had): its image storage (placeholder PNGs).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend: its image storage. Every /images/... address answers a placeholder PNG made here:
 * the size the app asks for ("...@{w}w_{h}h_{q}q.png", else 400x300), a colour taken from the path; photos show a
 * simple car on a tinted ground, paths under /images/icon/ or /images/brand/ a round icon on a clear ground (red for
 * "_active" icons, grey for the other tab icons).
 */
final class Images {

    private static final Pattern SIZE = Pattern.compile("@(\\d+)w_(\\d+)h");
    private static final int MAX = 1200;

    private static final Map<String, byte[]> cache = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > 64;
        }
    };

    private Images() {
    }

    static synchronized byte[] png(String path) {
        int w = 400;
        int h = 300;
        Matcher m = SIZE.matcher(path);
        if (m.find()) {
            w = clamp(Integer.parseInt(m.group(1)));
            h = clamp(Integer.parseInt(m.group(2)));
        }
        int at = path.indexOf('@');
        String name = at >= 0 ? path.substring(0, at) : path;
        boolean icon = name.startsWith("/images/icon/") || name.startsWith("/images/brand/");
        if (icon && !m.find(0)) {
            w = h = 96;
        }
        String key = name + " " + w + "x" + h;
        byte[] png = cache.get(key);
        if (png == null) {
            png = encode(w, h, icon ? drawIcon(name, w, h) : drawPhoto(name, w, h));
            cache.put(key, png);
        }
        return png;
    }

    private static int clamp(int v) {
        return Math.max(1, Math.min(MAX, v));
    }

    /** A colour of the path: hue from its hash, soft. */
    private static int[] colour(String name, float saturation, float brightness) {
        float hue = ((name.hashCode() & 0x7fffffff) % 360) / 360f;
        float h6 = hue * 6;
        int sector = (int) h6 % 6;
        float f = h6 - (int) h6;
        float p = brightness * (1 - saturation);
        float q = brightness * (1 - saturation * f);
        float t = brightness * (1 - saturation * (1 - f));
        float[][] rgb = {{brightness, t, p}, {q, brightness, p}, {p, brightness, t}, {p, q, brightness},
                {t, p, brightness}, {brightness, p, q}};
        float[] c = rgb[sector];
        return new int[]{Math.round(c[0] * 255), Math.round(c[1] * 255), Math.round(c[2] * 255)};
    }

    private static byte[] drawIcon(String name, int w, int h) {
        int[] c;
        if (name.contains("/tab_")) {
            c = name.contains("_active") ? new int[]{0xE5, 0x39, 0x35} : new int[]{0x99, 0x99, 0x99};
        } else {
            c = colour(name, 0.6f, 0.85f);
        }
        byte[] px = new byte[w * h * 4];
        double cx = (w - 1) / 2.0;
        double cy = (h - 1) / 2.0;
        double r = Math.min(w, h) * 0.42;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double d = Math.hypot(x - cx, y - cy);
                if (d <= r) {
                    set(px, w, x, y, c, d > r - 1 ? 128 : 255);
                }
            }
        }
        return px;
    }

    private static byte[] drawPhoto(String name, int w, int h) {
        int[] ground = colour(name, 0.18f, 0.95f);
        int[] body = colour(name, 0.45f, 0.6f);
        int[] dark = {0x33, 0x33, 0x33};
        int[] glass = {0xDD, 0xEE, 0xF5};
        byte[] px = new byte[w * h * 4];
        // body: lower box and cabin; two wheels
        double bx0 = w * 0.15, bx1 = w * 0.85, by0 = h * 0.50, by1 = h * 0.70;
        double cx0 = w * 0.30, cx1 = w * 0.68, cy0 = h * 0.34;
        double wr = Math.min(w, h) * 0.09;
        double w1 = w * 0.30, w2 = w * 0.70, wy = h * 0.70;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] c = ground;
                if (x >= bx0 && x <= bx1 && y >= by0 && y <= by1) {
                    c = body;
                } else if (y >= cy0 && y < by0) {
                    double t = (y - cy0) / (by0 - cy0);
                    double left = cx0 - t * w * 0.06;
                    double right = cx1 + t * w * 0.08;
                    if (x >= left && x <= right) {
                        c = (x > left + w * 0.02 && x < right - w * 0.02 && y > cy0 + h * 0.02) ? glass : body;
                    }
                }
                if (Math.hypot(x - w1, y - wy) <= wr || Math.hypot(x - w2, y - wy) <= wr) {
                    c = dark;
                }
                set(px, w, x, y, c, 255);
            }
        }
        return px;
    }

    private static void set(byte[] px, int w, int x, int y, int[] c, int alpha) {
        int i = (y * w + x) * 4;
        px[i] = (byte) c[0];
        px[i + 1] = (byte) c[1];
        px[i + 2] = (byte) c[2];
        px[i + 3] = (byte) alpha;
    }

    /** RGBA pixels to a PNG file. */
    private static byte[] encode(int w, int h, byte[] rgba) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0);
                z.write(rgba, y * w * 4, w * 4);
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream header = new DataOutputStream(ihdr);
            header.writeInt(w);
            header.writeInt(h);
            header.write(new byte[]{8, 6, 0, 0, 0});
            chunk(data, "IHDR", ihdr.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
