// Stand-in for the app's backend server (which can't be had): the calls of the Explore tab.
package standin.server;

/**
 * Stand-in for the app's backend: the calls of the Explore tab (ExploreFragment): INDEX_ADVERTISE_V2 (type 7), the articles (act find_items).
 */
final class ExploreHandlers {

    private ExploreHandlers() {
    }

    static void register(Handlers h) {
        // The tab's calls are registered here, e.g. h.api("app_client.ixmetia.index", "INDEX_V2", handler).
    }
}
