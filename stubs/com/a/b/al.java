// Stand-in for the PDF library's Rectangle: OpenPDF's, with its width and height.
package com.a.b;

import com.lowagie.text.Rectangle;

public class al extends Rectangle {
    al(Rectangle size) {
        super(size);
    }

    public float Y() {
        return getWidth();
    }

    public float ab() {
        return getHeight();
    }
}
