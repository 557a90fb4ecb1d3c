package cn.lanberen.rcuclient.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that scrolls sideways without end, whether or not it has focus.
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * TextView runs its marquee only while focused; this view always counts as focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
