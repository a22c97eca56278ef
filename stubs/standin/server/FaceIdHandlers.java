// Stand-in for the FaceID verify service (Megvii's face comparison in the cloud, which can't be had).
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the FaceID service: POST /faceid/v1/verify (LivenessPresenter, multipart: idcard_name, idcard_number,
 * delta, the liveness images image_best, image_action1.. and the card's portrait image_ref1). No face comparison
 * engine: the live images count as the person when the delta, the liveness detector's summary of its images (SHA-256
 * hex over them in name order), matches the images sent, and the ID number is well formed; then result_faceid and
 * result_ref1 (with image_ref1) carry a confidence above the 1e-3 threshold, else 0. The reply's thresholds are
 * {"1e-3", "1e-4", "1e-5"}.
 */
final class FaceIdHandlers {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private FaceIdHandlers() {
    }

    static void register(Handlers h) {
        h.route("/faceid/v1/verify", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                Map<String, byte[]> parts = parts(req.body);
                if (!"POST".equals(req.method) || parts.isEmpty()) {
                    throw ApiError.badRequest("不是 multipart 请求");
                }
                TreeMap<String, byte[]> images = new TreeMap<String, byte[]>();
                for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                    if (part.getKey().startsWith("image_") && !part.getKey().startsWith("image_ref")) {
                        images.put(part.getKey(), part.getValue());
                    }
                }
                String delta = text(parts.get("delta"));
                boolean live = !images.isEmpty() && delta.equals(sha256(images))
                        && CreditHandlers.idNumber(text(parts.get("idcard_number")));
                JsonObject thresholds = new JsonObject();
                thresholds.addProperty("1e-3", 62.169);
                thresholds.addProperty("1e-4", 69.315);
                thresholds.addProperty("1e-5", 74.399);
                JsonObject faceId = new JsonObject();
                faceId.addProperty("confidence", live ? 80.0 : 0.0);
                faceId.add("thresholds", thresholds);
                JsonObject reply = new JsonObject();
                reply.add("result_faceid", faceId);
                if (parts.containsKey("image_ref1")) {
                    JsonObject ref = new JsonObject();
                    ref.addProperty("confidence", live ? 80.0 : 0.0);
                    ref.add("thresholds", thresholds);
                    reply.add("result_ref1", ref);
                }
                return RawReply.json(reply.toString());
            }
        });
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parts(byte[] raw) {
        Map<String, byte[]> parts = new TreeMap<String, byte[]>();
        String body = new String(raw, LATIN1);
        int eol = body.indexOf("\r\n");
        if (!body.startsWith("--") || eol < 0) {
            return parts;
        }
        String boundary = "\r\n" + body.substring(0, eol);
        int at = eol + 2;
        while (at < body.length()) {
            int headEnd = body.indexOf("\r\n\r\n", at);
            int end = headEnd < 0 ? -1 : body.indexOf(boundary, headEnd + 4);
            if (end < 0) {
                break;
            }
            String head = body.substring(at, headEnd);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                String key = head.substring(name + 6, head.indexOf('"', name + 6));
                parts.put(key, body.substring(headEnd + 4, end).getBytes(LATIN1));
            }
            at = end + boundary.length() + 2;
        }
        return parts;
    }

    private static String text(byte[] part) {
        return part == null ? "" : new String(part, Charset.forName("UTF-8"));
    }

    private static String sha256(TreeMap<String, byte[]> images) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] image : images.values()) {
                digest.update(image);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
