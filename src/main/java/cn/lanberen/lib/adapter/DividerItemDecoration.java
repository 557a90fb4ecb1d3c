package cn.lanberen.lib.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of one colour and size (px) after each item: mode 0 below items, mode 1 to their
 * right, mode 2 both (grids). Lines below are inset by marginStart/marginEnd from the item's left
 * and right, lines to the right from its top and bottom.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mMode;
    private final int mSize;
    private final int mMarginStart;
    private final int mMarginEnd;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(int mode, int color, int size, int marginStart, int marginEnd) {
        mMode = mode;
        mSize = size;
        mMarginStart = marginStart;
        mMarginEnd = marginEnd;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mMode != 0 ? mSize : 0, mMode != 1 ? mSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mMode != 1) {
                c.drawRect(child.getLeft() + mMarginStart, child.getBottom(),
                        child.getRight() - mMarginEnd, child.getBottom() + mSize, mPaint);
            }
            if (mMode != 0) {
                c.drawRect(child.getRight(), child.getTop() + mMarginStart,
                        child.getRight() + mSize, child.getBottom() - mMarginEnd, mPaint);
            }
        }
    }
}
