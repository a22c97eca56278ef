// Stand-in for the app's backend server (which can't be had): the older main screen's advisor calls.
package standin.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server, the older main screen's fragments: the advisor messages and cars as numbered api.php calls
 * (funcNo 1082, 1096, 1084): the data of the /advisor/ route's answer, its err_msg as the failure.
 */
final class OldMainHandlers {

    private OldMainHandlers() {
    }

    static void register(Handlers h) {
        Handler advisor = new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject reply = OldCarsHandlers.advisor(req);
                if (reply.has("err_code") && reply.get("err_code").getAsInt() != 0) {
                    throw new ApiError(ApiError.BAD_REQUEST, reply.get("err_msg").getAsString());
                }
                return reply.get("data");
            }
        };
        h.func("1082", advisor);
        h.func("1096", advisor);
        h.func("1084", advisor);
    }
}
