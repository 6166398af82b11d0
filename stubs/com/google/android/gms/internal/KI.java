// Stand-in for II's second subclass (shrunk name KI): joins the two strings with a dot.
package com.google.android.gms.internal;

final class KI extends II {
    @Override
    public String a(String str, String str2) {
        return str + "." + str2;
    }
}
