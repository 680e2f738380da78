// Stand-in for pdfium's document handle: a PDFBox document, the descriptor it was opened from and
// the page that is open.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfDocument {
    public final PDDocument document;
    final ParcelFileDescriptor fd;
    int page;

    PdfDocument(PDDocument document, ParcelFileDescriptor fd) {
        this.document = document;
        this.fd = fd;
    }
}
