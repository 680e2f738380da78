/*
 * Provides test helpers. write builds real PDFs with PDFBox, one coloured A4 page per colour
 * given. shown samples what a view actually draws, so tests can tell which page is on screen.
 */
package com.pelnolia.pdfviewer.pdfreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import java.awt.Color;
import java.io.File;
import java.io.IOException;

/** PDFs for the tests, and what a view shows. */
final class Pdfs {

    /** An A4 page a colour, with a two-level outline; locked with the password where one is given. */
    static File write(File file, String password, Color... pages) throws IOException {
        // Creates any missing folders, so nested paths such as docs/book.pdf can be written.
        file.getParentFile().mkdirs();
        try (PDDocument doc = new PDDocument()) {
            for (Color colour : pages) {
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.setNonStrokingColor(colour);
                    // A4 is 595 by 842 points. The rectangle from 50,50 sized 495 by 742 leaves 50
                    // points on every side, since 50 + 495 + 50 = 595 and 50 + 742 + 50 = 842.
                    content.addRect(50, 50, 495, 742);
                    content.fill();
                }
            }
            // One top-level outline item with one child under it gives the two levels.
            PDOutlineItem part = new PDOutlineItem();
            part.addLast(new PDOutlineItem());
            doc.getDocumentCatalog().setDocumentOutline(new PDDocumentOutline());
            doc.getDocumentCatalog().getDocumentOutline().addLast(part);
            if (password != null) {
                // The given text becomes the user password needed to open the file; "owner" is the
                // owner password.
                doc.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            }
            doc.save(file);
        }
        return file;
    }

    /** The colour near the top middle of what the view draws. */
    static int shown(View view) {
        // The view must already have a nonzero size, because Bitmap.createBitmap rejects a zero
        // width or height.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Samples the pixel at half the view's width and 100 pixels down from the top.
        return drawn.getPixel(view.getWidth() / 2, 100);
    }
}
