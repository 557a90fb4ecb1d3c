package cn.lanberen.rcuclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Three-position slider: start ("top"), middle and end. When the thumb is let go it snaps to the
 * position of the third of the bar it is in and the listener hears which one.
 */
public class ThridSwitchSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private static final int MAX = 100;

    private SeekTouchListener mSeekTouchListener;

    /**
     * Told where the thumb was let go, after it snapped there.
     */
    public interface SeekTouchListener {
        void touchTop(SeekBar seekBar);

        void touchMiddle(SeekBar seekBar);

        void touchEnd(SeekBar seekBar);
    }

    public ThridSwitchSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX);
        setOnSeekBarChangeListener(this);
    }

    public void setSeekTouchListenr(SeekTouchListener listener) {
        mSeekTouchListener = listener;
    }

    /**
     * Puts the thumb at the start without telling the listener.
     */
    public void setTop() {
        setProgress(0);
    }

    /**
     * Puts the thumb in the middle without telling the listener.
     */
    public void setMiddle() {
        setProgress(MAX / 2);
    }

    /**
     * Puts the thumb at the end without telling the listener.
     */
    public void setEnd() {
        setProgress(MAX);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = getProgress();
        if (progress < MAX / 3) {
            setTop();
            if (mSeekTouchListener != null) {
                mSeekTouchListener.touchTop(this);
            }
        } else if (progress <= MAX * 2 / 3) {
            setMiddle();
            if (mSeekTouchListener != null) {
                mSeekTouchListener.touchMiddle(this);
            }
        } else {
            setEnd();
            if (mSeekTouchListener != null) {
                mSeekTouchListener.touchEnd(this);
            }
        }
    }
}
