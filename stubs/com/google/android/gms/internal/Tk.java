// Stand-in for the library's parcel reader (shrunk name Tk). An object starts with a header int
// whose high 16 bits give its size in bytes; each field starts with a header int that holds its
// id in the low 16 bits and its size in bytes in the high 16 bits.
package com.google.android.gms.internal;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class Tk {

    private static int size(int header) {
        return header >>> 16;
    }

    /** Reads the object's header; returns the position where the object ends. */
    public static int a(Parcel parcel) {
        int header = parcel.readInt();
        return parcel.dataPosition() + size(header);
    }

    /** Reads a boolean field. */
    public static boolean g(Parcel parcel, int header) {
        return parcel.readInt() != 0;
    }

    /** Skips a field. */
    public static void f(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + size(header));
    }

    /** Fails unless reading ended at end. */
    public static void e(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Read ended at " + parcel.dataPosition() + ", expected " + end);
        }
    }
}
