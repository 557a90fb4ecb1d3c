package cn.lanberen.rcuclient.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The phone app's dot indicator for a ViewPager; it works as the base library's
 * {@link cn.lanberen.lib.view.CircleIndicator}.
 */
public class CircleIndicator extends cn.lanberen.lib.view.CircleIndicator {

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
