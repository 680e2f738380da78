// Stand-in for the image loader's entry point: gives a request for a file path.
package com.b.a;

import android.content.Context;

public class r {
    public static r a(Context context) {
        return new r();
    }

    public v a(String path) {
        return new v(path);
    }
}
