// Stand-in for the app's backend server (which can't be had): a reply sent without the JSON envelope.
package standin.server;

import java.nio.charset.Charset;

/**
 * Stand-in for the app's backend: a reply a handler shapes itself (status, content type, bytes), sent without the
 * JSON envelope. Handlers of custom routes and pages return it.
 */
public final class RawReply {

    public final int status;
    public final String contentType;
    public final byte[] body;

    public RawReply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static RawReply html(String html) {
        return new RawReply(200, "text/html; charset=utf-8", html.getBytes(Charset.forName("UTF-8")));
    }

    public static RawReply json(String json) {
        return new RawReply(200, "application/json; charset=utf-8", json.getBytes(Charset.forName("UTF-8")));
    }
}
