/*
 * Stand-in for Google Analytics v3's MapBuilder: builds the event's fields as a plain map.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new HashMap<>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        builder.map.put("&ec", category);
        builder.map.put("&ea", action);
        builder.map.put("&el", label);
        builder.map.put("&ev", value == null ? null : String.valueOf(value));
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<>(map);
    }
}
