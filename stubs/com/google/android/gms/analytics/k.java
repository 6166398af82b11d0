// Stand-in for the analytics tracker (shrunk name k): sends nothing anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class k {
    /** Sets the screen name. */
    public void f(String screenName) {
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
    }
}
