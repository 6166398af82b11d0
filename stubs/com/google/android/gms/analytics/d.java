// Stand-in for the analytics service (shrunk name d): hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class d {
    private static d instance;

    /** The shared instance. */
    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** A tracker for a tracking id. */
    public k b(String trackingId) {
        return new k();
    }

    /** A tracker configured by an xml resource. */
    public k a(int configResId) {
        return new k();
    }

    /** An activity started. */
    public void a(Activity activity) {
    }

    /** An activity stopped. */
    public void b(Activity activity) {
    }
}
