// Stand-in for the PDF library's Document: OpenPDF's Document, A4 unless told otherwise.
package com.a.b;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;

public class k extends Document {
    public al i() {
        return new al(getPageSize());
    }

    public void a() {
        open();
    }

    public void a(m element) throws l {
        try {
            add(element.element);
        } catch (DocumentException e) {
            throw new l(e);
        }
    }

    public void b() {
        close();
    }
}
