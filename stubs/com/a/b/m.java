// Stand-in for the PDF library's Element: what a document takes, handed on to OpenPDF.
package com.a.b;

import com.lowagie.text.Element;

public abstract class m {
    final Element element;

    m(Element element) {
        this.element = element;
    }
}
