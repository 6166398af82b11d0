// Stand-in for the analytics service: hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    /** The shared instance. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for a tracking id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    /** A tracker configured by an xml resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    /** An activity started. */
    public void reportActivityStart(Activity activity) {
    }

    /** An activity stopped. */
    public void reportActivityStop(Activity activity) {
    }
}
