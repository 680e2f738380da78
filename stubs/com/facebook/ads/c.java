// Stand-in for the ads SDK's banner listener: loaded, error, clicked, impression.
package com.facebook.ads;

public interface c {
    void a();

    void a(b error);

    void b();

    void c();
}
