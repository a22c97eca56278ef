// Stand-in for the app's backend server (which can't be had): the IM calls of the car detail chat.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend: GET_CAR_DEALER_IM_SERVICE {im_uid, car_dealer_id}, the IM account of the dealer
 * (user_b of the seed cars) a buyer chats with from the car detail. im_uid must be an IM account handed out by IM_USER
 * (store "im_accounts", see StartHandlers); the dealer must have im_status "1". Dealer accounts live in the dealers'
 * own IM app (DEALER_APP_KEY): im_uid "ixm_d" + dealer id, im_salesman the dealer's name.
 */
final class ImHandlers {

    /** The IM app key of the dealers' app (cheshang_appkey). */
    static final String DEALER_APP_KEY = "IXMETIA_DEALER_APP_KEY";

    private ImHandlers() {
    }

    static void register(Handlers h) {
        h.api("app_client.ixmetia.base_manage", "GET_CAR_DEALER_IM_SERVICE", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return dealerIm(req);
            }
        });
    }

    static JsonObject dealerIm(Request req) throws ApiError {
        String imUid = req.require("im_uid");
        boolean known = false;
        for (JsonObject account : req.store.records("im_accounts").values()) {
            known |= imUid.equals(Seed.text(account, "imuser_userid"));
        }
        if (!known) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "IM账号无效");
        }
        String dealerId = req.require("car_dealer_id");
        for (JsonElement e : req.seed.cars()) {
            JsonObject dealer = e.getAsJsonObject().getAsJsonObject("user_b");
            if (dealer != null && dealerId.equals(Seed.text(dealer, "id"))) {
                if (!"1".equals(Seed.text(dealer, "im_status"))) {
                    break;
                }
                JsonObject im = new JsonObject();
                im.addProperty("im_uid", "ixm_d" + dealerId);
                im.addProperty("im_pwd", Integer.toHexString(("d" + dealerId + "/im").hashCode()));
                im.addProperty("im_salesman", Seed.text(dealer, "name"));
                im.addProperty("cheshang_appkey", DEALER_APP_KEY);
                return im;
            }
        }
        throw ApiError.notFound("掌柜不在");
    }
}
