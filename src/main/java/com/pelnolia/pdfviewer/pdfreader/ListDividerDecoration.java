/*
 * Reads the theme's list divider drawable once, at construction, and paints it after every child
 * of a RecyclerView. The Rect overload adds matching space after each item, so the painted strip
 * lands in a gap instead of over content. Both methods branch on the same orientation field, which
 * the constructor sets to vertical.
 */
package com.pelnolia.pdfviewer.pdfreader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public final class ListDividerDecoration extends RecyclerView.h {
    /**
     * There is a single attribute, so the drawable is read back at index 0 below.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;

    public ListDividerDecoration(Context context) {
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled only after the drawable has been taken out of it.
        styledAttributes.recycle();
        orientation = LinearLayout.VERTICAL;
    }

    // Draws the divider below each child (vertical) or to the right of it (horizontal)
    @Override
    public final void a(Canvas canvas, RecyclerView recyclerView) {
        if (orientation == LinearLayout.VERTICAL) {
            int i;
            int top;
            int paddingLeft = recyclerView.getPaddingLeft();
            int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int childCount = recyclerView.getChildCount();
            for (i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                // Example: a child whose bottom is 200, with a bottom margin of 8 and a 2-pixel
                // divider, gets bounds from 208 to 210 across the padded width.
                top = childAt.getBottom() + ((RecyclerView.j) childAt.getLayoutParams()).bottomMargin;
                this.divider.setBounds(paddingLeft, top, width, this.divider.getIntrinsicHeight() + top);
                this.divider.draw(canvas);
            }
            return;
        }
        int paddingTop = recyclerView.getPaddingTop();
        int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int right = childAt.getRight() + ((RecyclerView.j) childAt.getLayoutParams()).rightMargin;
            this.divider.setBounds(right, paddingTop, this.divider.getIntrinsicHeight() + right, height);
            this.divider.draw(canvas);
        }
    }

    // Reserves room for the divider after each item
    @Override
    public final void a(Rect rect, View view) {
        if (this.orientation == LinearLayout.VERTICAL) {
            // Only the bottom inset is set, and it equals the intrinsic height that the vertical
            // branch uses when drawing.
            rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }
}
