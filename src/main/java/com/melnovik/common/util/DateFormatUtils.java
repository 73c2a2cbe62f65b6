/*
 * Formats and parses dates with SimpleDateFormat in the China locale and builds display strings
 * for message times, countdowns, ages and weekdays. On bad or null input the parsing helpers
 * return null, 0 or -1. The relative-time helpers compare against the device clock and default
 * time zone.
 */
package com.melnovik.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateFormatUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, which runs from Sunday as 1 to Saturday as 7.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String dateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static String dateToString(long millis, String format) {
        return dateToString(new Date(millis), format);
    }

    /**
     * 字符串转日期，格式不符时返回null
     */
    public static Date stringtToDate(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * 字符串转毫秒，格式不符时返回0
     */
    public static long getMillisSec(String text, String format) {
        Date date = stringtToDate(text, format);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 星期几
     */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 消息时间：今天显示时分，昨天显示"昨天"，今年显示月日，更早显示年月日
     */
    public static String getHXMsgTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return dateToString(millis, "yyyy-MM-dd HH:mm");
        }
        // Days are only compared within one year. A time on the last day of one year, seen on the
        // first day of the next, takes the full-date branch above. A later time in the same year
        // gives a negative count and the month-day form.
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return dateToString(millis, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + dateToString(millis, "HH:mm");
        }
        return dateToString(millis, "MM-dd HH:mm");
    }

    /**
     * 病程图表的日期
     */
    public static String getPatientCourseTime(long millis) {
        return dateToString(millis, "MM-dd");
    }

    /**
     * 病程日期：按指定格式解析的日期转为毫秒，格式不符时返回-1
     */
    public static long getCourseTimeOfLong(String text, String format) {
        Date date = stringtToDate(text, format);
        return date == null ? -1 : date.getTime();
    }

    /**
     * 复查、就诊日期
     */
    public static String getMedicalTime(long millis) {
        return dateToString(millis, "yyyy年MM月dd日");
    }

    /**
     * 开诊时间
     */
    public static String getSurveyTime(long millis) {
        return dateToString(millis, "HH:mm");
    }

    /**
     * 倒计时 时:分:秒
     */
    public static String Countdown(long millis) {
        long seconds = Math.max(0, millis / 1000);
        // Negative input clamps to zero, and hours do not wrap at 24: 90061000 ms gives 25:01:01.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 周岁
     */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one while this year's birthday is still ahead, so a check the day before the
        // birthday gives the year difference less one. A birthday in the future clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 动态时间：一分钟内"刚刚"，一小时内"N分钟前"，今天"N小时前"，否则同getHXMsgTime
     */
    public static String getDynamicTime2(long millis) {
        long diff = System.currentTimeMillis() - millis;
        // Future times (negative diff) skip all three relative forms and fall through to
        // getHXMsgTime. 150000 ms gives 2分钟前. The hour count is truncated, so 5400000 ms gives
        // 1小时前.
        if (diff >= 0 && diff < 60 * 1000) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (diff >= 0 && now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            return diff / (60 * 60 * 1000) + "小时前";
        }
        return getHXMsgTime(millis);
    }
}
