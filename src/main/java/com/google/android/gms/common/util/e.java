/*
 * Reports whether an installed package is in the stopped state by testing FLAG_STOPPED in its
 * ApplicationInfo, read through the package-manager wrapper; a package that cannot be found gives
 * false instead of an exception.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

public final class e {

    public static boolean a(Context context, String pkgName) {
        try {
            // True only when the looked-up package is marked as stopped.
            if ((Wrappers.packageManager(context).getApplicationInfo(pkgName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
