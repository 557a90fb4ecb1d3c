package cn.lanberen.lib.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times given in milliseconds since the epoch, in the default time zone.
 */
public class DateUtils {

    /**
     * Formats millis with a SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Same as {@link #formatDate(long, String)}; used for date-and-time texts.
     */
    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /**
     * The date alone, in the default locale's medium style.
     */
    public static String formatDateByLocal(long millis) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(millis));
    }
}
