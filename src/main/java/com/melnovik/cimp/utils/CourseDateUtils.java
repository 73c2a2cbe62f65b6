/*
 * Turns a timestamp into a relative label. A time from today gives minutes or hours ago and one
 * from yesterday gives one day ago. Anything earlier gives the day of month, a Chinese month name
 * and a day count. Midnight comes from formatting now as yyyyMMdd and parsing it back, which uses
 * the default time zone.
 */
package com.melnovik.cimp.utils;

import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CourseDateUtils {
    private long dayMillis = 24*3600*1000;

    public CourseDate formatCourseDate(long insertTime) {
        CourseDate courseDate = new CourseDate();
        try {
            long now = System.currentTimeMillis();
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
            long todayTime = dayFormat.parse(dayFormat.format(now)).getTime();

            SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyyMMddHHmm");
            String todayMinuteStr = minuteFormat.format(now);
            // Values below 10^10 are taken as seconds. For example, 1,500,000,000 becomes
            // 1,500,000,000,000 ms.
            if (insertTime<10000000000l) {
                insertTime *= 1000l;//有些时间是秒，有些是毫秒
            }
            String insertTimeStr = minuteFormat.format(insertTime);
            CMLog.d("CourseDateUtils", "todayMinuteString: " + todayMinuteStr + ", insertTimeString: " + insertTimeStr);
            long yesterdayTime = todayTime - dayMillis;//昨日开始时间
            if (insertTime - todayTime >= 0) {//今天
                courseDate.day = "今天";
                // This is whole minutes since insertTime. For example, 150 minutes is at least 60,
                // so the label is 150/60 = 2 hours ago.
                long diffs = (now - insertTime) / 60000l;//分钟差
                if (diffs < 60) {
                    courseDate.diff = diffs + "分钟前";
                } else {
                    courseDate.diff = (diffs / 60) + "小时前";
                }
            } else if (insertTime - yesterdayTime >= 0) {//昨天
                courseDate.day = "昨天";
                courseDate.diff = "1天前";
            } else {
                // Day and month come from positions 6–8 and 4–6 of the yyyyMMddHHmm string.
                // Integer.valueOf drops a leading zero, so 05 becomes 5.
                int day = Integer.valueOf(insertTimeStr.substring(6,8));
                int m = Integer.valueOf(insertTimeStr.substring(4,6));
                courseDate.day = day + "";//日
                courseDate.month = StringUtil.getChineseNum(m) + "月";
                // Whole days back from today's midnight, plus one. For example, 2.5 days before
                // midnight gives 2 + 1 = 3 days ago.
                courseDate.diff = ((todayTime - insertTime) / dayMillis + 1) + "天前";
            }
        } catch (ParseException e) {
            // The only parse runs before any field is set, so on failure all three fields stay
            // empty strings.
            e.printStackTrace();
        }
        return courseDate;
    }

    public class CourseDate {
        String day = "";
        String month = "";
        String diff = "";

        public String getDay() {
            return day;
        }

        public String getMonth() {
            return month;
        }

        @Override
        public String toString() {
            return "CourseDate{" +
                    "day='" + day + '\'' +
                    ", month='" + month + '\'' +
                    ", diff='" + diff + '\'' +
                    '}';
        }
    }
}
