/*
 * Static in-memory gates that let an action through once per key, once per key within a time
 * window, or once per process. The collections last for the life of the process and are never
 * cleared here, and none of the methods is synchronized, so concurrent callers can both pass.
 */
package app.promo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DuplicateFilter {
    /**
     * Lookups in this list are linear, so each call costs more as more keys are added.
     */
    public static List<String> seenStrings = new ArrayList<>();
    public static Map<String, Long> lastTimestamps = new HashMap<>();
    public static Set<String> seenKeys = new HashSet<>();
    public static Set<String> seenPairs = new HashSet<>();
    public static boolean firstLaunch = true;

    // Returns true if the string has not been seen before
    public static boolean addIfAbsent(String key) {
        if (seenStrings.contains(key)) {
            return false;
        } else {
            seenStrings.add(key);
            return true;
        }
    }

    // Returns true if the operation is allowed within the time window
    public static boolean allowWithinWindow(String key, int windowMs) {
        // The window is part of the key, so the same key is tracked separately per window, e.g.
        // "a-500" and "a-1000".
        String uniqueKey = key + "-" + windowMs;
        Long lastTime = lastTimestamps.get(uniqueKey);
        // Example: last pass at 1000 ms, now 1300 ms, window 500 ms gives 300 < 500, so the call
        // is refused. A refused call does not move the stored timestamp, so the window counts from
        // the last allowed call.
        if (lastTimestamps.containsKey(uniqueKey) && lastTime != null && System.currentTimeMillis() - lastTime < windowMs) {
            return false;
        } else {
            lastTimestamps.put(uniqueKey, System.currentTimeMillis());
            return true;
        }
    }

    // Returns true if the combined key has not been seen before
    public static boolean addIfAbsentPair(String key, int windowMs) {
        // The window only forms part of the key; no time is checked, so each key-and-window pair
        // passes once per process.
        String uniqueKey = key + "-" + windowMs;
        if (seenKeys.contains(uniqueKey)) {
            return false;
        } else {
            seenKeys.add(uniqueKey);
            return true;
        }
    }

    /**
     * Returns true on the first call only; every later call returns false.
     */
    public static boolean consumeFirstLaunch() {
        if (firstLaunch) {
            firstLaunch = false;
            return true;
        }
        return false;
    }
}
