// Stand-in for the ads SDK's error.
package com.facebook.ads;

public class b {
    public static final b k = new b(2001, "Internal Error");
    public final String m;

    public b(int code, String message) {
        // The code is dropped; the SDK's error keeps it.
        m = message;
    }
}
