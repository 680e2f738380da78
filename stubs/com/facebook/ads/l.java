// Stand-in for the ads SDK's interstitial listener: loaded, clicked, impression, displayed,
// dismissed, error.
package com.facebook.ads;

public interface l {
    void a();

    void b();

    void c();

    void d();

    void e();

    void a(b error);
}
