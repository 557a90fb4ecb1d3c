/*
 * Draws a circular slider whose track spans 306 degrees, starting at 117 degrees clockwise from
 * the three o'clock direction and leaving a 54-degree gap centred at the bottom. mCurrentValue, in
 * degrees along the track from 0 to 306, sets the filled arc and the thumb position, and each
 * onDraw also recomputes the square touch box around the thumb. onTouchEvent starts a drag only
 * when a press lands in that box and turns finger positions into track degrees with
 * calculateAngle. It reports every accepted value to OnSeekChangeListener, with isMoveStop true on
 * release or cancel. setCurrentValue sets the value from code without notifying the listener.
 */
package cn.lanberen.rcuclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;

public class TemperatureView extends View {

    /**
     * Degrees along the track, kept within 0 to 306 by setCurrentValue and by the clamping in
     * calculateAngle.
     */
    private int mCurrentValue = 0;
    /**
     * Touch box around the thumb as of the last onDraw. It stays all zero until the first draw, so
     * no press can start a drag before then.
     */
    private RectF mEffectiveArea = new RectF();
    /**
     * True between a press that hit the thumb and the next up or cancel. Moves are ignored while
     * it is false.
     */
    private boolean isMoving;

    public TemperatureView(Context context) {
        super(context);
        init(context);
    }

    public TemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TemperatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = this.getWidth();
        int h = this.getHeight();
        int px = DisplayUtil.dip2px(getContext(), 30);
        RectF rectBlackBg = new RectF(px, px, w - px, h - px);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 26));
        mPaint.setColor(getContext().getResources().getColor(R.color.white_f7));
        // Full background track: 117 + 306 = 423, which is 63 degrees past a full turn, so the arc
        // ends mirror-symmetric to its start about the bottom.
        canvas.drawArc(rectBlackBg, 117, 306, false, mPaint);

        mPaint.setColor(Color.argb(255, 123, 206, 247));      //设置圆环的颜色
        canvas.drawArc(rectBlackBg, 117, mCurrentValue, false, mPaint);

        mPaint.setColor(Color.argb(76, 60, 180, 240));      //设置圆环的颜色
        mPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 60));
        // Thumb: a 1-degree arc with round caps draws as a round blob. The wide translucent pass
        // gives a halo and the narrower opaque pass the dot over it.
        canvas.drawArc(rectBlackBg, 117 + mCurrentValue, 1, false, mPaint);
        mPaint.setColor(Color.argb(255, 60, 180, 240));      //设置圆环的颜色
        mPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 40));
        canvas.drawArc(rectBlackBg, 117 + mCurrentValue, 1, false, mPaint);

        // Recomputed on every draw, so the hit test in onTouchEvent follows the thumb after each
        // invalidate.
        calculateEffectiveArea(117 + mCurrentValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Returning false while disabled leaves the gesture to other handlers.
        if (!isEnabled()) {
            return false;
        }
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                // A press outside the box leaves isMoving false, but the method still returns
                // true. The rest of the gesture then keeps arriving here, and only up or cancel
                // reports, with the unchanged value.
                if (mEffectiveArea.contains(event.getX(), event.getY())) {
                    mCurrentValue = calculateAngle(event.getX(), event.getY());
                    if (mListener != null) {
                        mListener.onProgressChange(TemperatureView.this, mCurrentValue, false);
                    }
                    isMoving = true;
                    invalidate();
                }
                // falls through to handle the down position as a move
            case MotionEvent.ACTION_MOVE:
                // When a press that hit the thumb falls through, the angle equals the value just
                // set and the else branch accepts it. The listener therefore hears the same value
                // twice with isMoveStop false.
                if (isMoving) {
                    int calculateAngle = calculateAngle(event.getX(), event.getY());
                    LogUtils.d("xiaode","xiaode "+calculateAngle);
                    if (calculateAngle >= 0 && calculateAngle <= 306) {
                        // 只能在当前值附近变大或变小，避免跨越缺口跳变
                        if (mCurrentValue > calculateAngle) {
                            // Example: the value is 300 and the finger crosses the gap into the
                            // lower left, giving 0. Since 0 + 150 is not above 300, the value
                            // stays 300 instead of jumping to the start.
                            if (mCurrentValue < calculateAngle+150) {
                                mCurrentValue = calculateAngle;
                                if (mListener != null) {
                                    mListener.onProgressChange(TemperatureView.this, mCurrentValue, false);
                                }

                                invalidate();
                            }
                        } else {
                            // Example: from a value of 100, an angle of 200 is accepted since 250
                            // > 200. An angle of 260 is refused, because 250 is not above 260.
                            if (mCurrentValue + 150 > calculateAngle) {
                                mCurrentValue = calculateAngle;
                                if (mListener != null) {
                                    mListener.onProgressChange(TemperatureView.this, mCurrentValue, false);
                                }
                                invalidate();
                            }
                        }

                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                if (mListener != null) {
                    mListener.onProgressChange(TemperatureView.this, mCurrentValue, true);
                }
                break;
            // Both up and cancel report the current value with isMoveStop true and end the drag.
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onProgressChange(TemperatureView.this, mCurrentValue, true);
                }
                isMoving = false;
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Maps a touch point to track degrees around the view centre (f, g). Each quadrant takes the
     * atan angle θ from the horizontal through the centre, and the track start lies 63 degrees
     * below the left horizontal. Examples: due left gives 63, straight up 153, due right 243, and
     * 63 degrees below the right horizontal gives 306. Points in the bottom gap clamp to 0 or 306.
     */
    private int calculateAngle(float x, float y) {
        int angle = 0;
        int f = getWidth() / 2;
        int g = getHeight() / 2;


        if (x <= getWidth() / 2 && y >= getHeight() / 2) {
            // 左下
            angle = 63 - (int) (Math.atan((y - g) / (f - x)) / Math.PI * 180);
            if (angle < 0) angle = 0;
            else if (angle > 306) angle = 306;
        } else if (x <= getWidth() / 2 && y <= getHeight() / 2) {
            // 左上
            angle = 63 + (int) (Math.atan((g - y) / (f - x)) / Math.PI * 180);
            if (angle < 0) angle = 0;
            else if (angle > 306) angle = 306;
        } else if (x >= getWidth() / 2 && y <= getHeight() / 2) {
            // 右上
            angle = 243 - (int) (Math.atan((g - y) / (x - f)) / Math.PI * 180);
            if (angle < 0) angle = 0;
            else if (angle > 306) angle = 306;
        } else {
            // 右下
            angle = 243 + (int) (Math.atan((y - g) / (x - f)) / Math.PI * 180);
            if (angle < 0) angle = 0;
            else if (angle > 306) angle = 306;
        }

        return angle;
    }

    // touch area around the thumb at the given arc angle
    private void calculateEffectiveArea(int angle) {
        int px = DisplayUtil.dip2px(getContext(), 30);
        // The thumb centre sits on a circle of radius width/2 - px about the view centre. The
        // drawn oval uses both width and height, so the two agree when the view is square.
        int bigRadius = this.getWidth() / 2 - px;
        int centerX = 0;
        int centerY = 0;
        int left = 0, top = 0, right = 0, bottom = 0;
        // Each branch computes the point (cx + r·cos a, cy + r·sin a) for a drawing angle a, split
        // by quadrant. Since a runs from 117 to 423, the last branch covers angles past a full
        // turn. Example: for a = 117 in a 600-px view with px 90, r = 210, X ≈ 95 and Y ≈ 187, so
        // the centre is (205, 487) and the box spans 115..295 by 397..577.
        if (angle <= 180) {
            double X = Math.cos((180 - angle) * Math.PI / 180) * bigRadius;
            double Y = Math.sin((180 - angle) * Math.PI / 180) * bigRadius;
            centerX = (int) (this.getWidth() / 2 - X);
            centerY = (int) (this.getHeight() / 2 + Y);
            Paint paint = new Paint();
            paint.setColor(Color.BLUE);
            paint.setStrokeWidth(3);

            left = centerX - px;
            top = centerY - px;
            right = centerX + px;
            bottom = centerY + px;
            mEffectiveArea.set(left, top, right, bottom);
        } else if (angle <= 270) {
            double X = Math.cos((angle - 180) * Math.PI / 180) * bigRadius;
            double Y = Math.sin((angle - 180) * Math.PI / 180) * bigRadius;
            centerX = (int) (this.getWidth() / 2 - X);
            centerY = (int) (this.getHeight() / 2 - Y);
            Paint paint = new Paint();
            paint.setColor(Color.BLUE);

            left = centerX - px;
            top = centerY - px;
            right = centerX + px;
            bottom = centerY + px;
            mEffectiveArea.set(left, top, right, bottom);
        } else if (angle <= 360) {
            double X = Math.cos((360 - angle) * Math.PI / 180) * bigRadius;
            double Y = Math.sin((360 - angle) * Math.PI / 180) * bigRadius;
            centerX = (int) (this.getWidth() / 2 + X);
            centerY = (int) (this.getHeight() / 2 - Y);
            Paint paint = new Paint();
            paint.setColor(Color.BLUE);
            left = centerX - px;
            top = centerY - px;
            right = centerX + px;
            bottom = centerY + px;
            mEffectiveArea.set(left, top, right, bottom);
        } else {
            double X = Math.cos((angle - 360) * Math.PI / 180) * bigRadius;
            double Y = Math.sin((angle - 360) * Math.PI / 180) * bigRadius;
            centerX = (int) (this.getWidth() / 2 + X);
            centerY = (int) (this.getHeight() / 2 + Y);
            Paint paint = new Paint();
            paint.setColor(Color.BLUE);
            left = centerX - px;
            top = centerY - px;
            right = centerX + px;
            bottom = centerY + px;
            mEffectiveArea.set(left, top, right, bottom);
        }


    }

    private OnSeekChangeListener mListener;

    public void setSeekBarChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    /**
     * newProgress is in track degrees, 0 to 306. isMoveStop is false during a press or drag and
     * true on up or cancel.
     */
    public interface OnSeekChangeListener {
        void onProgressChange(TemperatureView view, int newProgress, boolean isMoveStop);
    }

    /**
     * Clamps to 0–306 and redraws, so 400 becomes 306 and -5 becomes 0. Unlike touch input, it
     * does not notify the listener.
     */
    public void setCurrentValue(int mCurrentValue) {
        if (mCurrentValue < 0) {
            mCurrentValue = 0;
        } else if (mCurrentValue > 306) {
            mCurrentValue = 306;
        }
        this.mCurrentValue = mCurrentValue;
        this.invalidate();
    }
}
