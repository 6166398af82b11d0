// Stand-in for the analytics tracker: sends nothing anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    /** Sets the screen name. */
    public void setScreenName(String screenName) {
    }

    /** Sends a hit. */
    public void send(Map<String, String> hit) {
    }
}
