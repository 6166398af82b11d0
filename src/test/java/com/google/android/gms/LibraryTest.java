/*
 * Checks bundled library classes against Robolectric's Android: a parcel read back from a layout
 * written by hand, a package check against packages installed in the shadow package manager, and
 * three string mappings. parcel() writes an object header with the object's size in the top 16
 * bits and the header id in the low 16, then the given ints. It then rewinds to position 0 so
 * reading starts at the header. field() packs a field header the same way, size over id.
 */
package com.google.android.gms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.util.e;
import com.google.android.gms.internal.II;
import com.google.android.gms.internal.kI;
import com.google.android.gms.internal.lI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** The field id that marks an object's header in the parcel format. */
    private static final int OBJECT_HEADER_ID = 20293;

    /** An object of the given size in bytes, then ints as written; read back from the start. */
    private static Parcel parcel(int objectSize, int... ints) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(objectSize << 16 | OBJECT_HEADER_ID);
        for (int value : ints) {
            parcel.writeInt(value);
        }
        parcel.setDataPosition(0);
        return parcel;
    }

    private static int field(int id, int size) {
        return size << 16 | id;
    }

    @Test
    public void aParcelGivesTheThreeFlagsAndSkipsOtherFields() {
        // 36 bytes follow the header: fields 4, 2 and 3 each take a 4-byte header plus a 4-byte
        // value, and field 9 a header plus 8 bytes, so 3 * 8 + 12 = 36.
        Parcel parcel = parcel(36, field(4, 4), 1, field(9, 8), 1, 1, field(2, 4), 1, field(3, 4), 0);
        kI flags = (kI) new lI().createFromParcel(parcel);
        assertArrayEquals(new boolean[] {true, false, true}, new boolean[] {flags.a, flags.b, flags.c});
        assertEquals(3, new lI().newArray(3).length);
    }

    @Test
    public void aParcelThatEndsElsewhereFails() {
        // The object claims 4 bytes, but its one field needs 8, so reading runs past the declared
        // end.
        assertThrows(SafeParcelReader.ParseException.class, () -> new lI().createFromParcel(parcel(4, field(2, 4), 1)));
    }

    @Test
    public void aPackageIsStoppedByItsFlag() {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[] {"com.example.stopped", "com.example.running"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // Only the package whose name ends in "stopped" gets bit 1 << 21 in its flags.
            info.applicationInfo.flags = name.endsWith("stopped") ? 1 << 21 : 0;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        assertTrue(e.a(context, "com.example.stopped"));
        assertFalse(e.a(context, "com.example.running"));
        // A name never installed gives false rather than an exception.
        assertFalse(e.a(context, "com.example.unknown"));
    }

    @Test
    public void eachOfTheThreeMappingsJoinsTwoStringsItsOwnWay() {
        assertNotEquals(II.a.a("x", "y"), II.b.a("x", "y"));
        assertNotEquals(II.b.a("x", "y"), II.c.a("x", "y"));
        for (II mapping : new II[] {II.a, II.b, II.c}) {
            // Changing either argument changes each mapping's result.
            assertNotEquals(mapping.a("x", "y"), mapping.a("x", "z"));
            assertNotEquals(mapping.a("x", "y"), mapping.a("w", "y"));
        }
    }
}
