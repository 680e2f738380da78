// Stand-in for Play services' connection-tracker settings: a.b, a.c_3, a.d and a.e the
// comma-separated names, a.f the cache time; b() gives each value.
package com.google.android.gms.common.a;

public final class b {
    public static final class a {
        public static final v<String> b = new v<>(null);
        public static final v<String> c_3 = new v<>(null);
        public static final v<String> d = new v<>(null);
        public static final v<String> e = new v<>(null);
        public static final v<Long> f = new v<>(60000L);
    }

    public static final class v<T> {
        private final T value;

        v(T value) {
            this.value = value;
        }

        public T b() {
            return value;
        }
    }
}
