// Stand-in for the analytics service's event hit builder (not rebuilt here).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class m {
    private final Map<String, String> hit = new HashMap<>();

    public m() {
        hit.put("type", "event");
    }

    /** Event category. */
    public m a(String category) {
        hit.put("category", category);
        return this;
    }

    /** Event action. */
    public m b(String action) {
        hit.put("action", action);
        return this;
    }

    /** Event label. */
    public m c(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
