package cn.lanberen.rcuclient.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The phone app's ViewPager whose swiping can be switched off with setNoScroll; it works as the
 * base library's {@link cn.lanberen.lib.view.CustomScrollViewPager}.
 */
public class CustomScrollViewPager extends cn.lanberen.lib.view.CustomScrollViewPager {

    public CustomScrollViewPager(Context context) {
        this(context, null);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
