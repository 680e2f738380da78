// Stand-in for Play services' build constants: b, the value that keeps the settings unread.
package com.google.android.gms.common.a;

public final class c {
    public static final int b = 0;
}
