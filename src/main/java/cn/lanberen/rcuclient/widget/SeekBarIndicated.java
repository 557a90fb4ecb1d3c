/*
 * Stacks a label vertically over a full-width SeekBar and listens to the SeekBar itself. Each
 * event is forwarded to the caller's listener, and on a progress change the label is updated
 * first. The label's text and sideways offset follow the progress on every change and on every
 * layout, since widths are only known after layout. Only one outside listener is kept, so setting
 * another replaces the first.
 */
package cn.lanberen.rcuclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A SeekBar with its value shown in a label that follows the thumb above it. The listener set
 * with setOnSeekBarChangeListener gets the inner SeekBar's events.
 */
public class SeekBarIndicated extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private final TextView mTvIndicator;
    private final SeekBar mSeekBar;
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;

    public SeekBarIndicated(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvIndicator = new TextView(context);
        mTvIndicator.setGravity(Gravity.CENTER);
        mTvIndicator.setTextSize(12);
        addView(mTvIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSeekBar = new SeekBar(context);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The layout itself is the SeekBar's listener and the caller's listener is held
        // separately, so replacing the caller's listener never stops the label updates.
        mSeekBar.setOnSeekBarChangeListener(this);
        // Shows the starting value before any change event arrives.
        mTvIndicator.setText(String.valueOf(mSeekBar.getProgress()));
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        mOnSeekBarChangeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-placed on each layout because the widths that moveIndicator uses are zero before the
        // first layout pass.
        moveIndicator();
    }

    /**
     * Centres the label over the thumb.
     */
    private void moveIndicator() {
        // The distance the thumb can travel, inside the SeekBar's own padding.
        int track = mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight();
        // Thumb position in this layout's coordinates; for example a SeekBar at left 0, 232 wide
        // with 16 padding on each side, gives a track of 200, and progress 25 of max 100 puts the
        // thumb at 16 + 50 = 66.
        float thumbX = mSeekBar.getLeft() + mSeekBar.getPaddingLeft()
                + track * mSeekBar.getProgress() / (float) mSeekBar.getMax();
        // Translation is an offset from the label's laid-out left, so getLeft is subtracted from
        // the target; taking off half the label's width centres it over the thumb.
        mTvIndicator.setTranslationX(thumbX - mTvIndicator.getWidth() / 2f - mTvIndicator.getLeft());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mTvIndicator.setText(String.valueOf(progress));
        moveIndicator();
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Start and stop of a touch are only forwarded and leave the label untouched.
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    }
}
