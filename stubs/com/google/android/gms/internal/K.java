// Stand-in for the library's marker annotation (shrunk name K) that II and its fields carry.
package com.google.android.gms.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
public @interface K {
}
