// Stand-in for the library's package-manager wrapper (shrunk name wl): hands on to the context's
// PackageManager.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class wl {
    private final Context context;

    private wl(Context context) {
        this.context = context;
    }

    public static wl a(Context context) {
        return new wl(context);
    }

    /** The package's ApplicationInfo. */
    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
