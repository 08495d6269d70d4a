/*
 * Static helpers that turn date strings and timestamps into Calendar values, day gaps and short
 * Chinese labels, using the device's default time zone and locale. getWeek and getDay compare a
 * parsed date with the current time to pick a relative label. getImageTime tests sameDay, sameWeek
 * and sameMonth in that order. The getCalendar methods return the current time on null or empty
 * input and throw IllegalArgumentException on text that does not parse.
 */
package net.nordazo.kitchen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class DateUtils {

    /**
     * Parses pTime as yyyy-MM-dd. For a date in the current year, it returns 今天 on the same day of
     * the year and 明天 one day later; every other date gets its weekday name. A parse failure
     * prints the trace and returns an empty string. Parsing stops after the date, so text such as
     * yyyy-MM-dd HH:mm is accepted too.
     */
    public static String getWeek(String pTime) {
        String Week = "";

        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = formatDate.parse(pTime);
            Objects.requireNonNull(date);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        // Calendar numbers Sunday as 1 through Saturday as 7, so exactly one of the checks below
        // matches and Week ends up holding a single name.
        int wk = c.get(Calendar.DAY_OF_WEEK);

        if (wk == 1) {
            Week += "周日";
        }
        if (wk == 2) {
            Week += "周一";
        }
        if (wk == 3) {
            Week += "周二";
        }
        if (wk == 4) {
            Week += "周三";
        }
        if (wk == 5) {
            Week += "周四";
        }
        if (wk == 6) {
            Week += "周五";
        }
        if (wk == 7) {
            Week += "周六";
        }

        Calendar todaycal = Calendar.getInstance();
        todaycal.setTime(new Date(System.currentTimeMillis()));

        // The day-of-year difference is compared only within one year and does not wrap, so the
        // day after today at a year's end gets a weekday name, not 明天.
        if (c.get(Calendar.YEAR) == todaycal.get(Calendar.YEAR)) {
            if ((c.get(Calendar.DAY_OF_YEAR) - todaycal.get(Calendar.DAY_OF_YEAR)) == 0) {
                return "今天";
            } else if ((c.get(Calendar.DAY_OF_YEAR) - todaycal.get(Calendar.DAY_OF_YEAR)) == 1) {
                return "明天";
            }
        }
        return Week;
    }

    public static String getDay(String time) {

        // Null or empty input returns an empty string before any parsing.
        if (time == null || time.isEmpty()) {
            return "";
        }

        Date date = null;
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = formatDate.parse(time);
        } catch (ParseException e) {
            // Parse errors are rethrown unchecked here, as in the getCalendar methods and
            // getGapCount, so callers need no ParseException handling.
            throw new IllegalArgumentException(e);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar todaycal = Calendar.getInstance();
        todaycal.setTime(new Date(System.currentTimeMillis()));
        if (c.get(Calendar.YEAR) == todaycal.get(Calendar.YEAR)) {
            if ((c.get(Calendar.DAY_OF_YEAR) - todaycal.get(Calendar.DAY_OF_YEAR)) == 0) {
                // time must hold at least 16 characters in yyyy-MM-dd HH:mm form. substring(10,
                // 16) keeps the space and HH:mm, so a time today gives 今天 followed by a space and
                // the clock time. A shorter string throws StringIndexOutOfBoundsException.
                return "今天" + time.substring(10, 16);
            } else if ((c.get(Calendar.DAY_OF_YEAR) - todaycal.get(Calendar.DAY_OF_YEAR)) == -1) {
                return "昨天" + time.substring(10, 16);
            } else {
                // Other dates drop the year and seconds: characters 5 through 15 give MM-dd HH:mm.
                return time.substring(5, 16);
            }
        } else {
            return time.substring(5, 16);
        }
    }

    /**
     * Null or empty input returns the current moment instead of failing; getCalendarDay,
     * getCalendarMonth and getCalendarYear do the same.
     */
    public static Calendar getCalendarMinutes(String time) {

        if (time == null || time.isEmpty()) {
            return Calendar.getInstance();
        }

        // Seconds and milliseconds come out as zero because the pattern stops at minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static Calendar getCalendarDay(String time) {

        if (time == null || time.isEmpty()) {
            return Calendar.getInstance();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static Calendar getCalendarMonth(String time) {

        if (time == null || time.isEmpty()) {
            return Calendar.getInstance();
        }

        // A yyyy-MM value resolves to the first day of that month at midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static Calendar getCalendarYear(String time) {

        if (time == null || time.isEmpty()) {
            return Calendar.getInstance();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Counts whole days from start to end, both parsed as yyyy-MM-dd; the result is negative when
     * end comes first.
     */
    public static int getGapCount(String start, String end) {
        SimpleDateFormat sdf = new
                SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(start);
            endDate = sdf.parse(end);

        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        // Both calendars were cut to midnight above, and rounding after dividing by one day's
        // milliseconds absorbs daylight-saving shifts, so a 23-hour or 25-hour gap still gives 1.
        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000.0 * 60 * 60 * 24));
    }

    /**
     * 转换时间戳为对应的文本，如"今天"、"本周"等
     */
    public static String getImageTime(long time) {
        // 取当前时间
        Calendar now = Calendar.getInstance();
        // 置时间
        now.setTime(new Date());

        // 取时间
        Calendar c = Calendar.getInstance();
        // 置时间戳
        c.setTimeInMillis(time);

        // Checks run from narrowest to widest, so a timestamp from today reads 今天 even though it
        // also shares the week and month. Anything outside the current month falls back to yyyy/MM
        // text.
        if (sameDay(now, c)) {
            return "今天";
        } else if (sameWeek(now, c)) {
            return "本周";
        } else if (sameMonth(now, c)) {
            return "本月";
        } else {
            Date date = new Date(time);
            return new SimpleDateFormat("yyyy/MM").format(date);
        }
    }

    /**
     * 判断是否为同一天
     */
    public static boolean sameDay(Calendar c1, Calendar c2) {
        // Year and day of year must both match, since day of year alone repeats every year.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断是否为同一周：周数相同且相隔不足8天（年末的第1周与次年1月同属一周）
     */
    public static boolean sameWeek(Calendar c1, Calendar c2) {
        // 相隔不足8天
        return Math.abs(c1.getTimeInMillis() - c2.getTimeInMillis()) < 8L * 24 * 60 * 60 * 1000 // 周数相同
                && c1.get(Calendar.WEEK_OF_YEAR) == c2.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 判断是否为同月
     */
    public static boolean sameMonth(Calendar c1, Calendar c2) {
        // 年相同
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) // 月相同
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }


    /**
     * Date类型转换成yyyy-MM-dd HH:mm:ss格式的字符串
     */
    public static String getSecondsFromDate(Date data) {
        // A new formatter is made per call rather than shared, since SimpleDateFormat keeps
        // mutable state and is not thread-safe.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(data);
    }

    /**
     * 根据Date返回固定的日期字符串
     */
    public static String getDayFromDate(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    /**
     * 根据Date返回固定的年份
     */
    public static String getYearFromDate(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy");
        return sf.format(date);
    }


    /**
     * Formats epoch milliseconds as month and day only, dropping the year.
     */
    public static String getNewsDate(long data) {
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
        return sf.format(new Date(data));
    }
}
