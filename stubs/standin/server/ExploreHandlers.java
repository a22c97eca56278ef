// Stand-in for the app's backend server (which can't be had): the calls of the Explore tab.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in for the app's backend: the calls of the Explore tab (ExploreFragment): INDEX_ADVERTISE_V2 (type 7), the
 * articles (act find_items). Its loan entry (CITY_RELATION_INFO) is answered by StartHandlers.
 */
final class ExploreHandlers {

    private ExploreHandlers() {
    }

    static void register(Handlers h) {
        // also the Home tab's ads (type 9)
        h.api("app_client.ixmetia.index", "INDEX_ADVERTISE_V2", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return advertise(req);
            }
        });
        h.func("find_items", new Handler() {
            @Override
            public Object handle(Request req) throws ApiError {
                return articles(req);
            }
        });
    }

    /**
     * The ads of a type shown in the section (a city id; ads with no cities show everywhere), at most limit of each
     * slot when a limit is given: {"response": [ad..]} when the type's ads have one slot or none (type 7), else
     * {"response": {slot: [ad..]}} (type 9: banner, operate). An ad is {name, image_path, url}.
     */
    static JsonObject advertise(Request req) throws ApiError {
        String type = req.require("type");
        String section = req.str("section", "");
        int limit = req.integer("limit", 0);
        JsonObject slots = new JsonObject();
        for (JsonElement e : req.seed.ads()) {
            JsonObject ad = e.getAsJsonObject();
            if (!type.equals(Seed.text(ad, "type"))) {
                continue;
            }
            String slot = Seed.text(ad, "slot");
            if (!slots.has(slot)) {
                slots.add(slot, new JsonArray());
            }
            JsonArray list = slots.getAsJsonArray(slot);
            JsonArray cities = ad.getAsJsonArray("cities");
            boolean shown = cities == null || cities.size() == 0 || cities.contains(new JsonPrimitive(section));
            if (shown && (limit <= 0 || list.size() < limit)) {
                JsonObject banner = new JsonObject();
                for (String name : new String[]{"name", "image_path", "url"}) {
                    banner.add(name, ad.get(name));
                }
                list.add(banner);
            }
        }
        JsonObject result = new JsonObject();
        result.add("response", slots.size() > 1 ? slots
                : slots.size() == 1 ? slots.entrySet().iterator().next().getValue() : new JsonArray());
        return result;
    }

    /** The articles of a type (the app asks for "3"), in seed order: [{name, url, image_path}..]. */
    static JsonArray articles(Request req) throws ApiError {
        String type = req.require("type");
        JsonArray list = new JsonArray();
        for (JsonElement e : req.seed.articles()) {
            JsonObject article = e.getAsJsonObject();
            if (type.equals(Seed.text(article, "type"))) {
                JsonObject item = new JsonObject();
                for (String name : new String[]{"name", "url", "image_path"}) {
                    item.add(name, article.get(name));
                }
                list.add(item);
            }
        }
        return list;
    }
}
