// Stand-in for II's first subclass (shrunk name JI): joins the two strings.
package com.google.android.gms.internal;

final class JI extends II {
    @Override
    public String a(String str, String str2) {
        return str + str2;
    }
}
