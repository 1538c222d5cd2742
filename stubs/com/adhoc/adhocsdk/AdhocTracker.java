// Stand-in for Adhoc's AdhocTracker (A/B testing, not served): tracked keys with their values and
// the flags asked with their defaults are recorded for tests; a flag answers from `flags` (set by
// a test) when the value there has the default's type, else the default. clear() forgets all.
package com.adhoc.adhocsdk;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdhocTracker {
    public static final List<Map.Entry<String, Number>> tracked = new ArrayList<>();
    public static final Map<String, Object> flagsAsked = new LinkedHashMap<>();
    public static final Map<String, Object> flags = new LinkedHashMap<>();

    public static void track(String key, Number value) {
        tracked.add(new AbstractMap.SimpleEntry<>(key, value));
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFlag(String key, T defaultValue) {
        flagsAsked.put(key, defaultValue);
        Object v = flags.get(key);
        return v != null && defaultValue != null && defaultValue.getClass().isInstance(v) ? (T) v : defaultValue;
    }

    public static void clear() {
        tracked.clear();
        flagsAsked.clear();
        flags.clear();
    }
}
