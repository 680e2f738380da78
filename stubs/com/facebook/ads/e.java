// Stand-in for the ads SDK's banner size.
package com.facebook.ads;

public final class e {
    public static final e c = new e();
}
