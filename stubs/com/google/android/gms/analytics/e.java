// Stand-in for the analytics screen-view hit builder (shrunk name e).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {
    /** The hit's fields. */
    public Map<String, String> a() {
        return new HashMap<String, String>();
    }
}
