// Stand-in for the PDF library's Paragraph, handed on to OpenPDF's.
package com.a.b;

import com.lowagie.text.Paragraph;

public class aj extends m {
    public aj(String text, p font) {
        super(new Paragraph(text, font.font));
    }

    public aj(aj paragraph) {
        super(new Paragraph((Paragraph) paragraph.element));
    }

    /** 0 left, 1 centre. */
    public void a(int alignment) {
        ((Paragraph) element).setAlignment(alignment);
    }
}
