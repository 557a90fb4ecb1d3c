package cn.lanberen.camera_base.utils;

import android.text.TextUtils;

/**
 * Helpers for Lechange cameras.
 */
public class LCCommonUtils {

    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private static final String[] DAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};//NON-NLS

    /**
     * The app's camera type for a Lechange model: TP1 4003, TC1 4004, TK3 4005, any other 4006.
     */
    public static int getCameraType(String deviceType) {
        String type = deviceType == null ? "" : deviceType.toUpperCase();
        if (type.contains("TP1")) {
            return 4003;
        } else if (type.contains("TC1")) {
            return 4004;
        } else if (type.contains("TK3")) {
            return 4005;
        }
        return 4006;
    }

    /**
     * The days of an alarm-plan period ("Everyday" or English day names joined by commas) as text,
     * e.g. "Monday,Friday" gives "周一 周五".
     */
    public static String translateDay(String period) {
        if (TextUtils.isEmpty(period)) {
            return "";
        }
        if ("everyday".equalsIgnoreCase(period.trim())) {
            return "每天";//NON-NLS
        }
        StringBuilder text = new StringBuilder();
        for (String day : period.split(",")) {
            for (int i = 0; i < DAYS.length; i++) {
                if (DAYS[i].equalsIgnoreCase(day.trim())) {
                    if (text.length() > 0) {
                        text.append(' ');
                    }
                    text.append(DAY_NAMES[i]);
                }
            }
        }
        return text.toString();
    }
}
