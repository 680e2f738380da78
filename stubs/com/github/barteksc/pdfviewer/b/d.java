// Stand-in for the viewer's OnLoadCompleteListener.
package com.github.barteksc.pdfviewer.b;

public interface d {
    void l_();
}
