package cn.lanberen.rcuclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Pull-to-refresh layout that leaves horizontal drags to its children (e.g. ViewPagers inside
 * it): SwipyRefreshLayout ignores requestDisallowInterceptTouchEvent, so without this a sideways
 * swipe that wanders vertically would start a refresh.
 */
public class CustomSwipyRefreshLayout extends SwipyRefreshLayout {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mHorizontalDrag;

    public CustomSwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Once a gesture is found to be sideways it stays with the child until it ends.
                if (mHorizontalDrag || (dx > mTouchSlop && dx > dy)) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
