// Stand-in for pdfium's document handle: a PDFBox document and the page that is open.
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    public final PDDocument document;
    int page;

    PdfDocument(PDDocument document) {
        this.document = document;
    }
}
