// Stand-in for the viewer's OnPageChangeListener.
package com.github.barteksc.pdfviewer.b;

public interface c {
    void a(int page, int pageCount);
}
