package cn.lanberen.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable between the cells of a vertical grid: a line under every row but the
 * last and a line right of every column but the last. The drawable's intrinsic height is the
 * thickness of the horizontal lines, its intrinsic width that of the vertical ones.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSpanCount;

    /**
     * @param spanCount columns of the grid; must match the layout manager's span count
     */
    public DividerGridItemDecoration(Context context, Drawable divider, int spanCount) {
        mDivider = divider;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int right = isLastColumn(position) ? 0 : mDivider.getIntrinsicWidth();
        int bottom = isLastRow(position, count) ? 0 : mDivider.getIntrinsicHeight();
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, count)) {
                int top = child.getBottom() + lp.bottomMargin;
                int right = child.getRight() + lp.rightMargin
                        + (isLastColumn(position) ? 0 : mDivider.getIntrinsicWidth());
                mDivider.setBounds(child.getLeft() - lp.leftMargin, top, right, top + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
            if (!isLastColumn(position)) {
                int left = child.getRight() + lp.rightMargin;
                mDivider.setBounds(left, child.getTop() - lp.topMargin, left + mDivider.getIntrinsicWidth(),
                        child.getBottom() + lp.bottomMargin);
                mDivider.draw(c);
            }
        }
    }

    private boolean isLastColumn(int position) {
        return (position + 1) % mSpanCount == 0;
    }

    private boolean isLastRow(int position, int count) {
        int rows = (count + mSpanCount - 1) / mSpanCount;
        return position / mSpanCount == rows - 1;
    }
}
