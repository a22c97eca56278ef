// Stand-in for the app's backend server (which can't be had): one server call.
package standin.server;

/**
 * Stand-in for the app's backend: one server call. It computes its answer from the request (params, seed data, what
 * users wrote) and returns it; the transport wraps it: the "result" of a pkg/cls reply, the "data" of a numbered
 * (funcNo/act) reply, the whole body of a finance or custom route reply (a {@link RawReply} is sent as it is).
 * Failures are thrown as {@link ApiError}.
 */
public interface Handler {

    Object handle(Request req) throws ApiError;
}
