/*
 * Abstract type with one two-string method a, and three shared instances held in static fields.
 */
package com.google.android.gms.internal;

@K
public abstract class II {
    @K
    public static final II a = new JI();
    @K
    public static final II b = new KI();
    @K
    public static final II c = new LI();

    public abstract String a(String str, String str2);
}
