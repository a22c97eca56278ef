// Stand-in for the app's backend server (which can't be had): the registry of its calls.
package standin.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: which handler answers which call. Each area of the app registers its calls in its
 * own class (StartHandlers, HomeHandlers, CarsHandlers, ExploreHandlers, MeHandlers, ...) through a static
 * {@code register(Handlers)}; the constructor below calls them all. A call registered twice is an error.
 * <ul>
 * <li>{@link #api}: pkg/cls RPC, POST /api {"pkg_name","cls_name","params"}</li>
 * <li>{@link #func}: numbered API, GET/POST /api.php?funcNo=N or ?act=NAME (key: the funcNo or the act)</li>
 * <li>{@link #finance}: finance signed POST /finance/service, form body={"data":..,"service":..} (key: service)</li>
 * <li>{@link #route}: any other path (exact, or a prefix ending in "/"), e.g. uploads or e-sign; checked before the
 * built-in /wap/ and /images/ routes</li>
 * </ul>
 */
public final class Handlers {

    private final Map<String, Handler> api = new HashMap<String, Handler>();
    private final Map<String, Handler> func = new HashMap<String, Handler>();
    private final Map<String, Handler> finance = new HashMap<String, Handler>();
    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();

    public Handlers() {
        StartHandlers.register(this);
        HomeHandlers.register(this);
        CarsHandlers.register(this);
        ExploreHandlers.register(this);
        MeHandlers.register(this);
        SubscriptionHandlers.register(this);
        DetailHandlers.register(this);
        UserHandlers.register(this);
        OrderHandlers.register(this);
        SearchHandlers.register(this);
        ImHandlers.register(this);
        FinanceHandlers.register(this);
        PushHandlers.register(this);
        WebHandlers.register(this);
        DetailMoreHandlers.register(this);
        EsignHandlers.register(this);
        OldCarsHandlers.register(this);
        OldUserHandlers.register(this);
        SellCarHandlers.register(this);
        OssHandlers.register(this);
        FaceIdHandlers.register(this);
        PreferHandlers.register(this);
        SellCarIssueHandlers.register(this);
        OldMainHandlers.register(this);
        RecommendHandlers.register(this);
    }

    public void api(String pkg, String cls, Handler handler) {
        put(api, pkg + "/" + cls, handler);
    }

    /** funcNoOrAct: "1098", or the act name ("check_update"). */
    public void func(String funcNoOrAct, Handler handler) {
        put(func, funcNoOrAct, handler);
    }

    public void finance(String service, Handler handler) {
        put(finance, service, handler);
    }

    /** path: exact ("/upload/image") or a prefix ending in "/" ("/esign/"). */
    public void route(String path, Handler handler) {
        put(routes, path, handler);
    }

    public Handler api(String key) {
        return api.get(key);
    }

    public Handler func(String key) {
        return func.get(key);
    }

    public Handler finance(String service) {
        return finance.get(service);
    }

    /** The route for a path: an exact match first, else the longest matching prefix. */
    public Handler route(String path) {
        Handler exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String prefix : routes.keySet()) {
            if (prefix.endsWith("/") && path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private static void put(Map<String, Handler> map, String key, Handler handler) {
        if (map.containsKey(key)) {
            throw new IllegalStateException("handler registered twice: " + key);
        }
        map.put(key, handler);
    }
}
