package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class lI implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean third = false;
        boolean second = false;
        int validateObjectHeader = Tk.a(parcel);
        boolean first = false;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header pick the field id, e.g. 0x00040008 & 65535 = 4
            // selects the third flag.
            switch (65535 & readInt) {
                case 2:
                    first = Tk.g(parcel, readInt);
                    break;
                case 3:
                    second = Tk.g(parcel, readInt);
                    break;
                case 4:
                    third = Tk.g(parcel, readInt);
                    break;
                // Ids other than 2, 3 and 4 go to Tk.f so the loop keeps moving.
                default:
                    Tk.f(parcel, readInt);
                    break;
            }
        }
        Tk.e(parcel, validateObjectHeader);
        return new kI(first, second, third);
    }

    @Override
    public final Object[] newArray(int i) {
        return new kI[i];
    }
}
