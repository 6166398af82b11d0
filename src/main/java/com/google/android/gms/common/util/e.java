package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

public final class e {

    public static boolean a(Context context, String pkgName) {
        "com.google.android.gms".equals(pkgName);
        try {
            // True only when bit 21 (2097152 = 1 << 21) is set in the flags of the looked-up
            // entry.
            if ((Wrappers.packageManager(context).getApplicationInfo(pkgName, 0).flags & 2097152) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
