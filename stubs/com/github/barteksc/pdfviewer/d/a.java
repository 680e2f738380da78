// Stand-in for the viewer's scroll handle: the current page number drawn on the view's right
// edge, or its left edge when inverted.
package com.github.barteksc.pdfviewer.d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class a {
    private final boolean inverted;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public a(Context context) {
        this(context, false);
    }

    public a(Context context, boolean inverted) {
        this.inverted = inverted;
        paint.setColor(Color.BLACK);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Only draws the number; the viewer's default handle can be dragged to scroll.
     */
    public void a(Canvas canvas, View view, int page) {
        String text = String.valueOf(page + 1);
        float x = inverted ? paint.getTextSize() : view.getWidth() - paint.measureText(text) - paint.getTextSize();
        canvas.drawText(text, x, view.getScrollY() + view.getHeight() / 2f, paint);
    }
}
