// Stand-in for the analytics service's hit builders (the analytics service is not rebuilt here).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    /** Screen-view hit. */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("type", "screenview");
            return hit;
        }
    }

    /** Event hit. */
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            hit.put("type", "event");
        }

        /** Event category. */
        public EventBuilder setCategory(String category) {
            hit.put("category", category);
            return this;
        }

        /** Event action. */
        public EventBuilder setAction(String action) {
            hit.put("action", action);
            return this;
        }

        /** Event label. */
        public EventBuilder setLabel(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
