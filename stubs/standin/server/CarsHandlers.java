// Stand-in for the app's backend server (which can't be had): the calls of the Car list tab.
package standin.server;

/**
 * Stand-in for the app's backend: the calls of the Car list tab (CarsFragment): CAR_SEARCH_V3 (filters, paging, sort).
 */
final class CarsHandlers {

    private CarsHandlers() {
    }

    static void register(Handlers h) {
        // The tab's calls are registered here, e.g. h.api("app_client.ixmetia.index", "INDEX_V2", handler).
    }
}
