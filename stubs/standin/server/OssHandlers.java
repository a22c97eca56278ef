// Stand-in for Aliyun STS and OSS (services that can't be had here): the app's STS call and the object store.
package standin.server;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for Aliyun STS and OSS. pub_lib.sts/ALIYUN_USER (AppApi.getOssCredentials) hands out a temporary key:
 * {Credentials {AccessKeyId, AccessKeySecret, SecurityToken, Expiration (one hour on, ISO 8601 UTC)}}. The object
 * store takes the oss-android-sdk client's PutObject, which comes through this server as the client's proxy
 * (UrlConfig.getServer()): PUT http://BUCKET.ENDPOINT/KEY, routed as /BUCKET.ENDPOINT/KEY, stores the body.
 * <p>
 * Store: records "sts" by AccessKeyId (the credentials issued); records "oss" by "BUCKET/KEY" (BUCKET the first label of the host) ({bucket, key, size,
 * md5, data (Base64)}).
 */
final class OssHandlers {

    /** The buckets the app writes to, by their hosts (CreditUploadPresenter). */
    private static final String[] BUCKETS = {"fin-loan.oss-cn-hangzhou.aliyuncs.com"};

    private OssHandlers() {
    }

    static void register(Handlers h) {
        h.api("pub_lib.sts", "ALIYUN_USER", new Handler() {
            @Override
            public Object handle(Request req) {
                String id = "STS.ID" + req.store.nextId("sts");
                JsonObject credentials = new JsonObject();
                credentials.addProperty("AccessKeyId", id);
                credentials.addProperty("AccessKeySecret", md5((id + ":secret").getBytes()));
                credentials.addProperty("SecurityToken", md5((id + ":token").getBytes()));
                SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                iso.setTimeZone(TimeZone.getTimeZone("UTC"));
                credentials.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600000L)));
                req.store.records("sts").put(id, credentials);
                JsonObject user = new JsonObject();
                user.add("Credentials", credentials);
                return user;
            }
        });
        for (String bucket : BUCKETS) {
            h.route("/" + bucket + "/", new Handler() {
                @Override
                public Object handle(Request req) throws ApiError {
                    String name = req.path.substring(1);
                    int slash = name.indexOf('/');
                    if (slash == name.length() - 1) {
                        throw ApiError.badRequest("缺少对象名");
                    }
                    if (!"PUT".equals(req.method)) {
                        throw ApiError.badRequest("只收 PUT 上传");
                    }
                    JsonObject object = new JsonObject();
                    String bucket = name.substring(0, name.indexOf('.'));
                    object.addProperty("bucket", bucket);
                    object.addProperty("key", name.substring(slash + 1));
                    object.addProperty("size", req.body.length);
                    object.addProperty("md5", md5(req.body));
                    object.addProperty("data", java.util.Base64.getEncoder().encodeToString(req.body));
                    req.store.records("oss").put(bucket + "/" + object.get("key").getAsString(), object);
                    return new RawReply(200, "text/plain", new byte[0]);
                }
            });
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
