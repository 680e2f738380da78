// Stand-in for the PDF library's Font: an OpenPDF font of a standard family.
package com.a.b;

import com.lowagie.text.Font;

public class p {
    public enum a {
        b(Font.HELVETICA), c(Font.TIMES_ROMAN);

        final int family;

        a(int family) {
            this.family = family;
        }
    }

    final Font font;

    /** Style 0 normal, 1 bold, 2 italic, 3 bold italic. */
    public p(a family, float size, int style, e_2 colour) {
        font = new Font(family.family, size, style, colour);
    }
}
