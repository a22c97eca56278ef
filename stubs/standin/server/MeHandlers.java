// Stand-in for the app's backend server (which can't be had): the calls of the Me tab.
package standin.server;

/**
 * Stand-in for the app's backend: the calls of the Me tab (MeFragment): user counters (funcNo 1098), GET_SUBSCRIPTION_V3, UPDATE_PUSH_STATUS.
 */
final class MeHandlers {

    private MeHandlers() {
    }

    static void register(Handlers h) {
        // The tab's calls are registered here, e.g. h.api("app_client.ixmetia.index", "INDEX_V2", handler).
    }
}
