// Stand-in for pdfium's outline types.
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

public class a {
    /** An outline entry and its children. */
    public static class a_2 {
        public final List<a_2> a = new ArrayList<>();

        public boolean a() {
            return !a.isEmpty();
        }
    }
}
