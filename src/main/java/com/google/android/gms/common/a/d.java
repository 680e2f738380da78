/*
 * Holds a, b and an l of String to Long. The no-argument form uses 60000 and 10, and the other
 * takes a and sets b to 1024.
 */
package com.google.android.gms.common.a;

import android.support.v4.e.l;

public final class d {
    private final l<String, Long> c;
    private final long a;
    private final int b;
    
    public d() {
        a = 60000;
        b = 10;
        c = new l<String, Long>(10);
    }
    
    public d(long n) {
        a = n;
        b = 1024;
        c = new l<String, Long>();
    }
}
