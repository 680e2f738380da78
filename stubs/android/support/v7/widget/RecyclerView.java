// Stand-in for the support library's RecyclerView: a vertical list that makes a row for every
// item of its adapter, draws its decorations after the rows and scrolls with a drag.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private final List<h> decorations = new ArrayList<>();
    private Adapter adapter;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Adapter {
        public final b a = new b();

        public abstract int a();

        public abstract ViewHolder a(ViewGroup parent);

        public abstract void a(ViewHolder holder, int position);
    }

    /** Tells the list that shows the adapter that its data changed. */
    public static final class b {
        private RecyclerView list;

        public void a() {
            if (list != null) {
                list.fill();
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Item decoration: room kept around each row, and drawing over the rows. */
    public abstract static class h {
        public void a(Rect outRect, View view) {
        }

        public void a(Canvas canvas, RecyclerView parent) {
        }
    }

    /** Every row's layout params. */
    public static class j extends MarginLayoutParams {
        public j(int width, int height) {
            super(width, height);
        }
    }

    public void setHasFixedSize(boolean fixed) {
    }

    /**
     * Ignored: rows always stack vertically here, while RecyclerView lays out nothing without a
     * layout manager.
     */
    public void setLayoutManager(LinearLayoutManager layout) {
    }

    public void setItemAnimator(ae animator) {
    }

    public void a(h decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here; RecyclerView takes null to clear the list.
        adapter.a.list = this;
        fill();
    }

    private void fill() {
        removeAllViews();
        // Every item gets a row at once; RecyclerView binds only the rows in view and recycles
        // them.
        for (int i = 0; i < adapter.a(); i++) {
            ViewHolder holder = adapter.a(this);
            adapter.a(holder, i);
            addView(holder.itemView);
        }
        // Data changes jump back to the top here; RecyclerView keeps the scroll position.
        scrollTo(0, 0);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new j(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Places the rows one under the other when place is set; returns their height. */
    private int stack(boolean place) {
        int y = getPaddingTop();
        Rect room = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            j params = (j) row.getLayoutParams();
            room.setEmpty();
            for (h decoration : decorations) {
                decoration.a(room, row);
            }
            y += params.topMargin + room.top;
            // Left and right decoration offsets go unused here; RecyclerView applies them.
            int left = getPaddingLeft() + params.leftMargin;
            if (place) {
                row.layout(left, y, left + row.getMeasuredWidth(), y + row.getMeasuredHeight());
            }
            y += row.getMeasuredHeight() + params.bottomMargin + room.bottom;
        }
        return y + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), resolveSize(stack(false), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        stack(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (h decoration : decorations) {
            decoration.a(canvas, this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragging = false;
        } else if (Math.abs(event.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int most = Math.max(0, stack(false) - getHeight());
        scrollTo(0, Math.min(most, Math.max(0, getScrollY() + (int) (lastY - event.getY()))));
        lastY = event.getY();
        return true;
    }
}
