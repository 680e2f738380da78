// Stand-in for the PDF library's PdfWriter: OpenPDF's writer, writing the document to a stream.
package com.a.b.f;

import com.a.b.k;
import com.a.b.l;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;

import java.io.OutputStream;

public class dt {
    public static void a(k document, OutputStream out) throws l {
        try {
            PdfWriter.getInstance(document, out);
        } catch (DocumentException e) {
            throw new l(e);
        }
    }
}
