package cn.lanberen.rcuclient.utils;

/**
 * Small helpers of the screens.
 */
public class Utils {

    // 两次有效点击之间至少间隔1秒
    private static final long MIN_CLICK_DELAY_TIME = 1000L;
    private static long sLastClickTime;

    /**
     * Click throttle shared by every caller: true when at least a second has passed since the
     * last click it let through (that click then becomes the last one), false for a click that
     * comes too soon.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime >= MIN_CLICK_DELAY_TIME) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }
}
