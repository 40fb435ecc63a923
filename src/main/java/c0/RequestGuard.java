package c0;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Drops a request while the same one (same path, parameters and view) is still running.
 */
public final class RequestGuard {
    private static final RequestGuard INSTANCE = new RequestGuard();

    private final Set<String> running = new HashSet<>();

    private RequestGuard() {
    }

    public static RequestGuard getInstance() {
        return INSTANCE;
    }

    static String key(String cmd, Map<String, Object> params, String decor) {
        // TreeMap sorts the keys, so {b=2, a=1} and {a=1, b=2} both give "cmd|{a=1, b=2}|decor".
        return cmd + "|" + (params == null ? "" : new TreeMap<>(params).toString()) + "|" + decor;
    }

    /** True, and the request is marked running, unless the same request is running. */
    public synchronized boolean canRequest(String cmd, Map<String, Object> params, String decor) {
        // Set.add returns false when the key is already present, which refuses the duplicate.
        return running.add(key(cmd, params, decor));
    }

    /** The request has ended; the same one may be made again. */
    public synchronized void finish(String cmd, Map<String, Object> params, String decor) {
        // Must be called with the same arguments as canRequest, or the key stays and that request
        // is refused from then on.
        running.remove(key(cmd, params, decor));
    }
}
