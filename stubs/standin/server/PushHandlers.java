// Stand-in for the app's backend server (which can't be had): push message details and the log/photo upload.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;

/**
 * Stand-in for the app's backend: PULL_GETUI_MSG (PushReceiver asks for the detail of a Getui message) and the file
 * upload route "/finance/upload" (finance FileUploadUtils: the loan photos and CmLocalService's packed event logs).
 * <p>
 * Seed push.json: messages [{send_cid, msg_id, alertmsg_title, alertmsg_text (what Getui carries in the payload),
 * cmd {code, name}, data}] (codes the app knows: 800 jump, 801 4S message, 060 new subscription cars).
 * Store: records "uploads" by file name ({fileName, size, content_type}), what the upload route received.
 */
final class PushHandlers {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private PushHandlers() {
    }

    static void register(Handlers h) {
        h.api("app_client", "PULL_GETUI_MSG", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String sendCid = req.require("send_cid");
                String msgId = req.require("msg_id");
                for (JsonElement e : req.seed.file("push").getAsJsonArray("messages")) {
                    JsonObject message = e.getAsJsonObject();
                    if (msgId.equals(Seed.text(message, "msg_id")) && sendCid.equals(Seed.text(message, "send_cid"))) {
                        JsonObject detail = new JsonObject();
                        detail.add("cmd", message.get("cmd"));
                        detail.add("data", message.get("data"));
                        return detail;
                    }
                }
                throw ApiError.notFound("消息不存在");
            }
        });
        // multipart/form-data: fields fileName and file
        h.route("/finance/upload", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                String body = new String(req.body, LATIN1);
                int eol = body.indexOf("\r\n");
                if (!"POST".equals(req.method) || !body.startsWith("--") || eol < 0) {
                    throw ApiError.badRequest("不是 multipart 上传");
                }
                String boundary = "\r\n" + body.substring(0, eol);
                int at = eol + 2;
                JsonObject record = null;
                while (at < body.length()) {
                    int headEnd = body.indexOf("\r\n\r\n", at);
                    int end = headEnd < 0 ? -1 : body.indexOf(boundary, headEnd + 4);
                    if (end < 0) {
                        break;
                    }
                    String head = body.substring(at, headEnd);
                    if (head.contains("name=\"file\"")) {
                        record = new JsonObject();
                        record.addProperty("fileName", between(head, "filename=\"", "\""));
                        record.addProperty("size", end - (headEnd + 4));
                        record.addProperty("content_type", between(head, "Content-Type: ", "\r\n"));
                    }
                    at = end + boundary.length() + 2;
                }
                if (record == null || Seed.text(record, "fileName") == null) {
                    throw ApiError.badRequest("缺少文件");
                }
                req.store.records("uploads").put(Seed.text(record, "fileName"), record);
                return record;
            }
        });
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = text.indexOf(end, from);
        return to < 0 ? text.substring(from) : text.substring(from, to);
    }
}
