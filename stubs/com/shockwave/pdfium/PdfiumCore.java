// Stand-in for pdfium's PdfiumCore: opens, measures and renders pages through Apache PDFBox.
// Sizes are in PDF points.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {
    /**
     * Ignores the context, whereas pdfium's PdfiumCore reads the screen density from it to give
     * page sizes in pixels.
     */
    public PdfiumCore(Context context) {
    }

    /** Throws IOException for a broken file, or a missing or wrong password. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        byte[] bytes = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
        return new PdfDocument(Loader.loadPDF(bytes, password == null ? "" : password), fd);
    }

    public void a(PdfDocument doc, int page) {
        // Only records the page index, unlike pdfium's openPage, which loads the page natively.
        doc.page = page;
    }

    private PDRectangle size(PdfDocument doc) {
        return doc.document.getPage(doc.page).getCropBox();
    }

    public int b(PdfDocument doc) {
        return (int) size(doc).getWidth();
    }

    public int c(PdfDocument doc) {
        return (int) size(doc).getHeight();
    }

    /** Renders the open page, stretched to width x height, into the bitmap. */
    public void a(PdfDocument doc, Bitmap bitmap, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE);
        new PDFRenderer(doc.document).renderPageToGraphics(doc.page, g,
                width / size(doc).getWidth(), height / size(doc).getHeight());
        g.dispose();
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }

    /** Closes the document and the descriptor it was opened from. */
    public void d(PdfDocument doc) {
        try {
            doc.document.close();
            doc.fd.close();
        } catch (IOException ignored) {
        }
    }
}
