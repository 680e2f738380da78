// Stand-in for the ads SDK's interstitial controller. No network: b() loads nothing, so b_3 stays
// empty and no loaded call reaches the listener.
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.g;
import com.facebook.ads.i$1;

import java.util.EnumSet;

public class a_2 {
    /** Where an ad loaded: c holds it. */
    public static final class p {
        public q c;
    }

    /** A loaded ad: c its load time in ms, m its lifetime in s. */
    public static final class q {
        public long c;
        public int m;
    }

    public p b_3;
    private i$1 listener;

    /**
     * Every argument is ignored, where the SDK's controller uses them to request ads.
     */
    public a_2(Context context, String placementId, r.i screen, r.b placement, r.g template, int count,
            EnumSet<g> hints) {
    }

    public void a(i$1 listener) {
        this.listener = listener;
    }

    public void b() {
    }

    /** Shows: there is nothing to see, so the dismissal follows. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.b();
            }
        });
    }

    /** Destroys. */
    public void a(boolean force) {
        listener = null;
    }
}
