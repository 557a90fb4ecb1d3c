/*
 * Draws the gauge in onDraw from mProgress, which setProgress clamps and then redraws through
 * invalidate. The arc fits the largest square inside the padding, inset by half the stroke width
 * so the round-capped stroke is not clipped. The track and progress paints share the same width
 * and caps and differ only in colour.
 */
package cn.lanberen.rcuclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.lanberen.lib.utils.DisplayUtil;

/**
 * Arc gauge of a dimmer level: a grey track of 270 degrees open at the bottom, and over it a
 * coloured arc as long as the progress (0..100) is of the whole.
 */
public class SeekArc extends View {

    private static final int MAX = 100;
    /**
     * Canvas angles run clockwise from three o'clock, so 135 starts at the lower left and a 270
     * sweep ends at 405, that is 45, the lower right, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mProgress;

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = DisplayUtil.dip2px(context, 4);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(width);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(0xFFDDDDDD);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(width);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFF9800);
    }

    /**
     * Sets the level shown, clamped to 0..100.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so half its width falls outside the rect; insetting by
        // that half keeps the whole stroke inside the view.
        float inset = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        // A view too small once padding and inset are taken off draws nothing at all.
        if (size <= 0) {
            return;
        }
        // Centres the square in the padded area; for example a 200 by 100 view with no padding and
        // an inset of 2 gives size 96, left 52 and top 2.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mArcRect.set(left, top, left + size, top + size);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        if (mProgress > 0) {
            // For example progress 50 sweeps 270 * 50 / 100 = 135 degrees; SWEEP_ANGLE is a float,
            // so the division is not truncated.
            canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * mProgress / MAX, false, mProgressPaint);
        }
    }
}
