// Stand-in for the ads SDK's debug log.
package com.facebook.ads.internal;

import android.content.Context;
import android.util.Log;

public final class s {
    public static final class d {
        /** Levels: f a load problem, g a show problem. */
        public enum b {
            f, g
        }

        public static final class a {
            public static void a(Context context, String where, b level, r.d error) {
                Log.w("ads", where + " " + level + " " + error.type + ": " + error.message);
            }
        }
    }
}
