/*
 * Declares an empty, package-private final class with no members.
 */
package com.google.android.gms.internal;

final class Il {
}
