/*
 * Parcelable.Creator that reads a safe-parcel object of three booleans: it validates the header to
 * find the end offset, reads field headers until that offset, fills fields 2, 3 and 4, checks the
 * end, and builds a kI from the three values in id order.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class lI implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean third = false;
        boolean second = false;
        // validateObjectHeader returns the end offset of this object, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean first = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header pick the field id, e.g. 0x00040004 & 65535 = 4
            // selects the third flag.
            switch (65535 & header) {
                case 2:
                    first = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    second = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    third = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // Ids other than 2, 3 and 4 go to SafeParcelReader.skipUnknownField so the loop
                // keeps moving.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end once the loop is done.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields missing from the parcel keep their default of false.
        return new kI(first, second, third);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed kI array of length i, as Parcelable.Creator requires.
        return new kI[i];
    }
}
