// Stand-in for II's third subclass (shrunk name LI): the second string before the first.
package com.google.android.gms.internal;

final class LI extends II {
    @Override
    public String a(String str, String str2) {
        return str2 + str;
    }
}
