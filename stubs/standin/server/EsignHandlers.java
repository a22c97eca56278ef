// Stand-in for the e-signature service's servers (which can't be had): config, project login, seals, files, and
// the other calls of cn.talreno.network.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the e-signature service (cn.talreno.network). Replies are JSON with errCode (0 = done).
 * <ul>
 * <li>/esign/apiInfo: GET = the config version {"data"}; POST (form mac, os, version, wifilist, channel) = the
 * config: this server as host, port, tech host, the other servers and every URL the SDK reads, data = the version.</li>
 * <li>/esign/oauth/login (form project_id, project_secret, ...): a new token for the project.</li>
 * <li>Every other call under /openapi/, /openapi_tech/, /esign/ needs a token that login gave and
 * md5 = MD5(equipId + token) (in the query, the JSON body, the form or the multipart parts; a missing equipId counts
 * as "null", as the SDK joins it). Seal calls
 * (addFileSeal, addImageMergeSeal, signHash) store a seal and reply "sealData": the seal record, Base64 JSON
 * {sealId, accountId, color, imageSha1, width, height | fileSealId, signKeys}. uploadFile stores the file part ("fileId");
 * downloadFile (id, signId, secret) sends it back. oss/token gives "osstoken". Any other call stores its fields
 * (POST/PUT, reply "id"), lists what was stored under its path (GET, "list"), or removes it (DELETE).</li>
 * <li>/fp/..: device registration of com.brivavia.fingerprint (see registerDevice).</li>
 * <li>/torrenex/api: the face SDK's licence server (method=permission): it always refuses (permission 0); a passed
 * living detection (method=living) is recorded.</li>
 * </ul>
 */
final class EsignHandlers {

    static final int CONFIG_VERSION = 3;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String DOWNLOAD = "/esign/rest/standard-sign!downloadFile";

    private EsignHandlers() {
    }

    static void register(Handlers h) {
        h.route("/esign/apiInfo", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject reply = reply(0, null);
                reply.addProperty("data", String.valueOf(CONFIG_VERSION));
                if (req.method.equals("POST")) {
                    JsonObject p = params(req);
                    if (text(p, "channel") == null || text(p, "version") == null) {
                        return reply(400, "缺少参数 channel/version");
                    }
                    String server = req.server();
                    String host = server.substring(server.indexOf("://") + 3, server.lastIndexOf(':'));
                    String port = server.substring(server.lastIndexOf(':') + 1);
                    reply.addProperty("host", host);
                    reply.addProperty("port", port);
                    reply.addProperty("host_tech", host);
                    reply.addProperty("port_tech", port);
                    reply.addProperty("loginUrl", server + "/esign/oauth/login");
                    reply.addProperty("logoutUrl", server + "/esign/oauth/logout");
                    reply.addProperty("validateTokenUrl", server + "/esign/oauth/validate");
                    reply.addProperty("businessAdminServerUrl", server + "/esign");
                    reply.addProperty("billingsystemServerUrl", server + "/esign");
                    reply.addProperty("pdfToImageUrl", server + "/esign/pdfToImage");
                    reply.addProperty("helpUrl", server + "/esign/help");
                    reply.addProperty("ConvertDocUrl", server + "/openapi/rest/doc/convert");
                    reply.addProperty("ConvertDocNoOssUrl", server + "/openapi/rest/doc/convertFile");
                    reply.addProperty("analysisIDCardUrl", server + "/openapi/rest/idcard/analysis");
                    reply.addProperty("addApplyAccreditUrl", server + "/esign/accredit/addApplyAccredit");
                    reply.addProperty("accreditResultUrl", server + "/esign/accredit/accreditResult");
                }
                return raw(reply);
            }
        });
        h.route("/esign/oauth/login", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject p = params(req);
                if (text(p, "project_id") == null || text(p, "project_secret") == null) {
                    return raw(reply(1001, "项目未授权"));
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                req.store.record("esign.tokens", token).addProperty("project", text(p, "project_id"));
                JsonObject reply = reply(0, null);
                reply.addProperty("token", token);
                return raw(reply);
            }
        });
        h.route("/fp/", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return raw(registerDevice(req, params(req)));
            }
        });
        h.route("/torrenex/api", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject p = params(req);
                JsonObject reply = new JsonObject();
                JsonObject retval = new JsonObject();
                reply.addProperty("isSuccess", true);
                reply.add("retval", retval);
                if ("permission".equals(text(p, "method"))) {
                    retval.addProperty("permission", 0);
                } else {
                    req.store.list("torrenex.living", String.valueOf(text(p, "appinfo"))).add(p);
                }
                return raw(reply);
            }
        });
        Handler calls = new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return call(req);
            }
        };
        h.route("/openapi/", calls);
        h.route("/openapi_tech/", calls);
        h.route("/esign/", calls);
    }

    private static Object call(Request req) throws ApiError {
        JsonObject p = params(req);
        if (req.path.equals(DOWNLOAD)) {
            String id = text(p, "id");
            String signId = text(p, "signId");
            String secret = hex("SHA-1", (id + id + DOWNLOAD + id + signId).getBytes(Charset.forName("ISO-8859-1")));
            JsonObject file = signId == null ? null : req.store.find("esign.files", signId);
            if (!secret.substring(0, 32).equals(text(p, "secret")) || file == null) {
                return new RawReply(404, "text/plain", "no file".getBytes(UTF8));
            }
            return new RawReply(200, "application/pdf", Base64.getDecoder().decode(file.get("data").getAsString()));
        }
        String token = text(p, "token");
        if (token == null || req.store.find("esign.tokens", token) == null) {
            return raw(reply(10001, "token无效，请重新登录"));
        }
        String equipId = text(p, "equipId");
        if (text(p, "md5") != null && !md5(equipId + token).equals(text(p, "md5"))) {
            return raw(reply(10002, "签名校验失败"));
        }
        String path = req.path;
        JsonObject reply = reply(0, null);
        if (path.endsWith("/seal/addFileSeal") || path.endsWith("/seal/addImageMergeSeal")) {
            String img = text(p, "imgB64");
            byte[] bytes = img == null ? null : Base64.getMimeDecoder().decode(img);
            java.awt.image.BufferedImage picture = bytes == null || bytes.length < 4 || !isImage(bytes) ? null : picture(bytes);
            if (picture == null) {
                return raw(reply(2001, "印章图片无效"));
            }
            JsonObject seal = new JsonObject();
            seal.addProperty("sealId", req.store.nextId("esign.seals"));
            seal.addProperty("accountId", text(p, "accountId"));
            seal.addProperty("color", text(p, "color"));
            seal.addProperty("imageSha1", hex("SHA-1", bytes));
            seal.addProperty("width", picture.getWidth());
            seal.addProperty("height", picture.getHeight());
            req.store.list("esign.seals", String.valueOf(text(p, "accountId"))).add(seal);
            reply.addProperty("sealData", Base64.getEncoder().encodeToString(seal.toString().getBytes(UTF8)));
        } else if (path.endsWith("/entSign/signHash")) {
            JsonObject seal = new JsonObject();
            seal.addProperty("sealId", req.store.nextId("esign.seals"));
            seal.addProperty("fileSealId", text(p, "fileSealId"));
            seal.addProperty("signKeys", text(p, "signKeys"));
            reply.add("sealData", seal);
        } else if (path.equals("/esign/rest/standard-sign!uploadFile")) {
            byte[] file = part(req.body, "file");
            if (file == null) {
                return raw(reply(3001, "没有文件"));
            }
            String fileId = req.store.nextId("esign.files");
            req.store.record("esign.files", fileId).addProperty("data", Base64.getEncoder().encodeToString(file));
            req.store.record("esign.files", fileId).addProperty("fileName", text(p, "fileName"));
            reply.addProperty("retcode", 0);
            reply.addProperty("fileId", fileId);
        } else if (path.endsWith("/oss/token")) {
            reply.addProperty("osstoken", hex("SHA-1", (token + ":" + text(p, "content")).getBytes(UTF8)));
        } else if (req.method.equals("GET")) {
            JsonArray list = new JsonArray();
            for (JsonObject record : req.store.list("esign.calls", path)) {
                list.add(record);
            }
            reply.add("list", list);
        } else if (req.method.equals("DELETE")) {
            req.store.list("esign.calls", path).clear();
        } else {
            JsonObject record = new JsonObject();
            record.addProperty("id", req.store.nextId("esign.calls"));
            for (Map.Entry<String, JsonElement> field : p.entrySet()) {
                if (!field.getKey().equals("token") && !field.getKey().equals("md5")) {
                    record.add(field.getKey(), field.getValue());
                }
            }
            req.store.list("esign.calls", path).add(record);
            reply.addProperty("id", record.get("id").getAsString());
        }
        return raw(reply);
    }

    /**
     * Device registration (com.brivavia.fingerprint): signature = SHA-256 hex of appkey&amp;uuid&amp;data&amp;sdkversion
     * [&amp;deviceid][&amp;accesskey]; a known device must give its accesskey. Reply result.success and data.deviceid,
     * data.accesskey (the same for one uuid).
     */
    private static JsonObject registerDevice(Request req, JsonObject p) {
        JsonObject reply = new JsonObject();
        JsonObject result = new JsonObject();
        reply.add("result", result);
        String src = text(p, "appkey") + "&" + text(p, "uuid") + "&" + text(p, "data") + "&" + text(p, "sdkversion");
        if (text(p, "deviceid") != null) {
            src += "&" + text(p, "deviceid");
        }
        if (text(p, "accesskey") != null) {
            src += "&" + text(p, "accesskey");
        }
        JsonObject device = text(p, "uuid") == null ? null : req.store.find("fp.devices", text(p, "uuid"));
        if (text(p, "appkey") == null || !hex("SHA-256", src.getBytes(UTF8)).equals(text(p, "signature"))) {
            result.addProperty("success", false);
            result.addProperty("message", "签名错误");
            return reply;
        }
        if (device != null && text(p, "accesskey") != null
                && !device.get("accesskey").getAsString().equals(text(p, "accesskey"))) {
            result.addProperty("success", false);
            result.addProperty("message", "accesskey错误");
            return reply;
        }
        if (device == null) {
            device = req.store.record("fp.devices", text(p, "uuid"));
            device.addProperty("deviceid", "D" + hex("SHA-256", text(p, "uuid").getBytes(UTF8)).substring(0, 16));
            device.addProperty("accesskey", UUID.randomUUID().toString().replace("-", ""));
        }
        device.addProperty("data", text(p, "data"));
        result.addProperty("success", true);
        reply.add("data", device);
        return reply;
    }

    /** The query fields, and those of the body: JSON, a form or multipart text parts. */
    static JsonObject params(Request req) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, JsonElement> field : req.params.entrySet()) {
            p.add(field.getKey(), field.getValue());
        }
        String body = new String(req.body, UTF8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                p.add(field.getKey(), field.getValue());
            }
        } else if (body.startsWith("--")) {
            String boundary = body.substring(0, body.indexOf("\r\n"));
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head > 0 && name > 0 && name < head && !part.substring(0, head).contains("filename=")) {
                    String key = part.substring(name + 6, part.indexOf('"', name + 6));
                    p.addProperty(key, part.substring(head + 4).replaceAll("\r\n$", ""));
                }
            }
        } else if (body.length() > 0) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return p;
    }

    /** The bytes of the multipart file part of that name, null when there is none. */
    private static byte[] part(byte[] body, String name) {
        String text = new String(body, Charset.forName("ISO-8859-1"));
        if (!text.startsWith("--")) {
            return null;
        }
        String boundary = text.substring(0, text.indexOf("\r\n"));
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")
                    && part.substring(0, head).contains("filename=")) {
                String data = part.substring(head + 4);
                data = data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data;
                return data.getBytes(Charset.forName("ISO-8859-1"));
            }
        }
        return null;
    }

    /** The decoded image, null when it can't be read. */
    private static java.awt.image.BufferedImage picture(byte[] bytes) {
        try {
            return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static boolean isImage(byte[] b) {
        boolean jpeg = (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        boolean png = (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        return jpeg || png;
    }

    private static String text(JsonObject p, String name) {
        JsonElement e = p.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.length() == 0 ? null : s;
    }

    private static JsonObject reply(int errCode, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", errCode);
        if (msg != null) {
            reply.addProperty("msg", msg);
            reply.addProperty("errShow", true);
        }
        return reply;
    }

    private static RawReply raw(JsonObject reply) {
        return RawReply.json(reply.toString());
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        return hex("MD5", text.getBytes(UTF8));
    }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
