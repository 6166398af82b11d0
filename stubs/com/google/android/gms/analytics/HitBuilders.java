// Stand-in for the analytics hit builders: the screen-view hit builder alone.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        /** The hit's fields. */
        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
