// Stand-in for the app's backend server (which can't be had): the calls of the Home tab.
package standin.server;

/**
 * Stand-in for the app's backend: the calls of the Home tab (HomeFragment): INDEX_V2, INDEX_MODEL_RECOMMEND_CAR_V4, INDEX_ADVERTISE_V2 (type 9).
 */
final class HomeHandlers {

    private HomeHandlers() {
    }

    static void register(Handlers h) {
        // The tab's calls are registered here, e.g. h.api("app_client.ixmetia.index", "INDEX_V2", handler).
    }
}
