// Stand-in for the PDF viewer: shows the current page of its document, scaled to its width, over
// the pdfium stand-in; a swipe along the set direction turns to the next or previous page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private final PdfiumCore core;
    private PdfDocument document;
    private a loaded;
    private int page;
    private int pageCount;
    private Bitmap pageBitmap;
    private float downX;
    private float downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        core = new PdfiumCore(context);
    }

    public a a(File file) {
        return new a(file);
    }

    /** The configurator: set its fields, then a() loads. */
    public class a {
        private final File file;
        public int h;
        public boolean c;
        public boolean d;
        public boolean i;
        public boolean j;
        public int m;
        public String k;
        public com.github.barteksc.pdfviewer.b.d e;
        public com.github.barteksc.pdfviewer.b.b f;
        public com.github.barteksc.pdfviewer.b.c g;
        public com.github.barteksc.pdfviewer.d.a l;

        a(File file) {
            this.file = file;
        }

        public void a() {
            PdfDocument opened;
            // Opens and reads the file on the calling thread; the viewer decodes documents in a
            // background task.
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)) {
                opened = core.newDocument(fd, k);
            } catch (IOException failed) {
                if (f != null) {
                    f.a();
                }
                return;
            }
            if (document != null) {
                core.d(document);
            }
            document = opened;
            loaded = this;
            pageCount = document.document.getNumberOfPages();
            if (e != null) {
                e.l_();
            }
            PDFView.this.a(h, false);
        }
    }

    /** Shows the page, kept within the document, and reports it. */
    public void a(int page, boolean animate) {
        // animate is ignored: the page just changes, where the viewer scrolls there with
        // animation.
        this.page = Math.max(0, Math.min(page, pageCount - 1));
        render();
        if (loaded.g != null) {
            loaded.g.a(this.page, pageCount);
        }
    }

    /**
     * Gives PDFBox's document information, where the viewer returns pdfium's Meta.
     */
    public PDDocumentInformation getDocumentMeta() {
        return document.document.getDocumentInformation();
    }

    public List<com.shockwave.pdfium.a.a_2> getTableOfContents() {
        return outline(document.document.getDocumentCatalog().getDocumentOutline());
    }

    private static List<com.shockwave.pdfium.a.a_2> outline(PDOutlineNode node) {
        List<com.shockwave.pdfium.a.a_2> entries = new ArrayList<>();
        if (node != null) {
            for (PDOutlineItem item : node.children()) {
                // Entries get only their children, where the viewer's bookmarks also carry a title
                // and a page index.
                com.shockwave.pdfium.a.a_2 entry = new com.shockwave.pdfium.a.a_2();
                entry.a.addAll(outline(item));
                entries.add(entry);
            }
        }
        return entries;
    }

    private void render() {
        if (document == null || getWidth() == 0) {
            return;
        }
        core.a(document, page);
        int width = getWidth();
        int height = width * core.c(document) / core.b(document);
        // Only the current page is drawn, rendered on the UI thread; the viewer shows all pages
        // and renders them in the background.
        pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            core.a(document, pageBitmap, width, height);
        } catch (IOException failed) {
            pageBitmap = null;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        render();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, 0, 0, null);
        }
        if (loaded != null && loaded.l != null) {
            loaded.l.a(canvas, this, page);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && loaded != null && loaded.c) {
            float moved = loaded.i ? event.getX() - downX : event.getY() - downY;
            if (Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                a(page + (moved < 0 ? 1 : -1), true);
            }
        }
        return true;
    }
}
