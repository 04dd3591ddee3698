package com.luojilab.component.basiclib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the app. Unix times are in seconds; strings without their own pattern use
 * {@link #DEFAULT_PATTERN}.
 */
public class DateUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Now, e.g. "2019-05-01 08:30:00". */
    public static String getTodayDateTime() {
        return formatDate(new Date());
    }

    /** A date in {@link #DEFAULT_PATTERN}. */
    public static String formatDate(Date date) {
        return format(DEFAULT_PATTERN).format(date);
    }

    /**
     * Reads date in pattern and writes it back in the same pattern, so a valid value comes back
     * normalised. Throws IllegalArgumentException when date is null or does not match.
     */
    public static String formatDate(String date, String pattern) {
        SimpleDateFormat format = format(pattern);
        return format.format(parse(date, format));
    }

    /** Unix time in seconds, in the device time zone, in the given pattern, e.g. "yyyy.MM.dd". */
    public static String convertUnixTimeToString(String pattern, long unixSeconds) {
        return format(pattern).format(new Date(unixSeconds * 1000L));
    }

    /** For callers holding the time as an int (Kotlin Int does not widen to long). */
    public static String convertUnixTimeToString(String pattern, int unixSeconds) {
        return convertUnixTimeToString(pattern, (long) unixSeconds);
    }

    /** True when date ({@link #DEFAULT_PATTERN}) falls on today's calendar day; false if unreadable. */
    public static boolean isToday(String date) {
        try {
            return getDaysBetweenTwoDates(parse(date, format(DEFAULT_PATTERN)), new Date()) == 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** As {@link #getDaysBetweenTwoDates(Date, Date)}, date read in {@link #DEFAULT_PATTERN}. */
    public static int getDaysBetweenTwoDates(String date, Date other) {
        return getDaysBetweenTwoDates(parse(date, format(DEFAULT_PATTERN)), other);
    }

    /**
     * Calendar days between the two dates, whichever comes first: yesterday 23:00 and today 08:00
     * are 1 day apart, two times on the same day 0.
     */
    public static int getDaysBetweenTwoDates(Date first, Date second) {
        long a = startOfDay(first);
        long b = startOfDay(second);
        // Rounded, because a day across a daylight-saving change is 23 or 25 hours long.
        return (int) Math.round(Math.abs(b - a) / (double) (24L * 60 * 60 * 1000));
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static Date parse(String date, SimpleDateFormat format) {
        if (date == null) {
            throw new IllegalArgumentException("no date");
        }
        try {
            return format.parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
