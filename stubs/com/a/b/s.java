// Stand-in for the PDF library's Image, handed on to OpenPDF's.
package com.a.b;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;

import java.io.IOException;

/**
 * Wraps an OpenPDF image from a path; t and u give its size after scaling.
 */
public class s extends m {
    private final Image image;

    private s(Image image) {
        super(image);
        this.image = image;
    }

    public static s a(String path) throws l, IOException {
        try {
            return new s(Image.getInstance(path));
        } catch (DocumentException e) {
            throw new l(e);
        }
    }

    public void b(float width, float height) {
        image.scaleToFit(width, height);
    }

    public void a(float x, float y) {
        image.setAbsolutePosition(x, y);
    }

    public float t() {
        return image.getScaledWidth();
    }

    public float u() {
        return image.getScaledHeight();
    }
}
