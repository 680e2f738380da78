// Stand-in for the support library's ArrayMap: a plain map.
package android.support.v4.e;

import java.util.HashMap;

public class l<K, V> extends HashMap<K, V> {
    public l() {
    }

    public l(int capacity) {
        super(capacity);
    }
}
