// Stand-in for the app's backend server (which can't be had): the preference wizard's calls.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in for the app's backend: the preference that PreferActivity, PreferDetailActivity and PreferManageActivity
 * submit (PreferSubmitRequest), kept per user id ("" for a user not logged in).
 */
final class PreferHandlers {

    private PreferHandlers() {
    }

    static void register(Handlers h) {
        h.api("app_client.ixmetia.preference_set", "CLIENT_CONFIG", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                JsonObject config;
                try {
                    config = new JsonParser().parse(req.require("config")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw ApiError.badRequest("config不是JSON");
                }
                // filled under the store's lock, so a reader sees the whole config or none
                synchronized (req.store) {
                    JsonObject kept = req.store.record("prefer_configs", req.str("uid", ""));
                    for (String name : config.keySet()) {
                        kept.add(name, config.get(name));
                    }
                    return kept;
                }
            }
        });
    }
}
