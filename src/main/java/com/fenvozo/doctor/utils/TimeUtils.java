package com.fenvozo.doctor.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. The server writes times as "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtils {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDateToTime2(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * MM月dd日 HH:mm
     */
    public static String getDateToTime3(Date date) {
        return format(date, "MM月dd日 HH:mm");
    }

    /**
     * The server's form, yyyy-MM-dd HH:mm:ss.
     */
    public static String getDateToTime4(Date date) {
        return format(date, SERVER_FORMAT);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getNowDate() {
        return getDateToTime2(new Date());
    }

    /**
     * 0 for Sunday, 1 for Monday ... 6 for Saturday.
     */
    public static int getWeekNum(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 周日 ... 周六
     */
    public static String getWeek(Date date) {
        return WEEK_NAMES[getWeekNum(date)];
    }

    /**
     * Parses a server time; null when it can't be read.
     */
    public static Date stringToDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date at the given milliseconds.
     */
    public static Date stringToDate2(long millis) {
        return new Date(millis);
    }

    /**
     * Milliseconds of a server time; 0 when it can't be read.
     */
    public static long stringToLong(String time) {
        Date date = stringToDate(time);
        return date == null ? 0 : date.getTime();
    }

    /**
     * A server time as MM月dd日; the text as given when it can't be read.
     */
    public static String getStrTime(String time) {
        Date date = stringToDate(time);
        return date == null ? time : format(date, "MM月dd日");
    }

    /**
     * A server time as yyyy-MM-dd HH:mm; the text as given when it can't be read.
     */
    public static String getStrTime2(String time) {
        Date date = stringToDate(time);
        return date == null ? time : format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * A server time as yyyy年MM月; the text as given when it can't be read.
     */
    public static String chageTime(String time) {
        Date date = stringToDate(time);
        return date == null ? time : format(date, "yyyy年MM月");
    }
}
