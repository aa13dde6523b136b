/*
 * Parses time strings with a pattern the caller gives, and formats dates either as a relative age
 * within the last day or as a full date and time.
 */
package hd.zhbc.ipark.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的解析与显示
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 按格式解析时间，无法解析时返回null
     */
    public static Date parseTime(String time, String pattern) {
        try {
            // A new formatter is made on each call because SimpleDateFormat keeps mutable state.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 一天内显示为多久以前，否则显示日期和时间
     */
    public static CharSequence formatTime(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // Future times and times a day or more old show the full date. 3h25m ago shows 3 hours,
        // and 59s ago shows the just-now text.
        if (diff < 0 || diff >= DAY) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        } else if (diff >= HOUR) {
            // Integer division rounds down, so 119 minutes shows 1 hour.
            return diff / HOUR + "小时前";
        } else if (diff >= MINUTE) {
            return diff / MINUTE + "分钟前";
        }
        return "刚刚";
    }
}
