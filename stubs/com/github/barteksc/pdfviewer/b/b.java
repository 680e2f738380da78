// Stand-in for the viewer's OnErrorListener: the document could not be opened.
package com.github.barteksc.pdfviewer.b;

public interface b {
    void a();
}
