// Stand-in for the object that lI reads from a parcel (shrunk name kI): three flags.
package com.google.android.gms.internal;

public final class kI {
    public final boolean a;
    public final boolean b;
    public final boolean c;

    kI(boolean a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
