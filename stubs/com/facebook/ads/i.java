// Stand-in for the ads SDK's interstitial: its state, which ShowPdf drives through the
// controller internal.a_2. No network: nothing ever loads.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.a_2;

public class i {
    public static final String a = "InterstitialAd";
    /** How many ads one load asks for. */
    public static final int b_3 = 1;
    public final Context c;
    public final String d;
    public a_2 e;
    public boolean f_3;
    public boolean g;
    public l h;

    public i(Context context, String placementId) {
        c = context;
        d = placementId;
    }

    /** Destroys. */
    public void a() {
        if (e != null) {
            e.a(true);
            e = null;
        }
    }
}
