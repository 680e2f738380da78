// Stand-in for the ads SDK's interstitial listener that the controller tells.
package com.facebook.ads;

public class i$1 {
    private final i ad;

    public i$1(i ad) {
        this.ad = ad;
    }

    public void a() {
        ad.f_3 = true;
        if (ad.h != null) {
            ad.h.a();
        }
    }

    public void b() {
        ad.g = false;
        if (ad.h != null) {
            ad.h.e();
        }
    }
}
