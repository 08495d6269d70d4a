/*
 * Plain JUnit checks of DateUtils. Some expected values are built from the current clock by the
 * day helper, so the today, yesterday and tomorrow cases follow the date the suite runs on. Fixed
 * past dates cover weekday names, month-day text, parsing by pattern, day gaps, same-period tests
 * and formatting.
 */
package net.nordazo.kitchen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {
    /**
     * Shifts today by offset days and formats it in the default locale and time zone; day(-1,
     * "yyyy-MM-dd") on 2021-03-01 gives "2021-02-28".
     */
    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    @Test
    public void weekNamesTodayAndTomorrow() {
        assertEquals("今天", DateUtils.getWeek(day(0, "yyyy-MM-dd")));
        // 2020-06-07 was a Sunday, 2020-06-08 a Monday
        assertEquals("周日", DateUtils.getWeek("2020-06-07"));
        assertEquals("周一", DateUtils.getWeek("2020-06-08"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // 明天 is expected only when tomorrow falls in the current year. On 31 December the weekday
        // name is expected instead, taken from eight days ahead, which is seven days after
        // tomorrow and so has the same weekday.
        String expected = tomorrow.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "明天" : DateUtils.getWeek(day(8, "yyyy-MM-dd"));
        assertEquals(expected, DateUtils.getWeek(day(1, "yyyy-MM-dd")));
    }

    @Test
    public void dayTextIsTodayYesterdayOrMonthDay() {
        assertEquals("", DateUtils.getDay(""));
        // The seconds are dropped and the date part is replaced by 今天.
        assertEquals("今天 08:30", DateUtils.getDay(day(0, "yyyy-MM-dd") + " 08:30:00"));
        // A day that is not today gives month-day and hour-minute.
        assertEquals("06-07 08:30", DateUtils.getDay("2020-06-07 08:30:00"));
        // Skipped on 1 January, so that yesterday stays in the same year as today.
        if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) > 1) {
            assertEquals("昨天 21:05", DateUtils.getDay(day(-1, "yyyy-MM-dd") + " 21:05:00"));
        }
    }

    @Test
    public void calendarsParseTheirPatternAndEmptyMeansNow() {
        // Parsed with the minute pattern, so hour 05 and minute 06 come back as 5 and 6.
        Calendar minutes = DateUtils.getCalendarMinutes("2021-03-04 05:06");
        assertEquals(5, minutes.get(Calendar.HOUR_OF_DAY));
        assertEquals(6, minutes.get(Calendar.MINUTE));
        assertEquals(4, DateUtils.getCalendarDay("2021-03-04").get(Calendar.DAY_OF_MONTH));
        // Calendar months are zero-based, so "03" must come back as MARCH, which is 2.
        assertEquals(Calendar.MARCH, DateUtils.getCalendarMonth("2021-03").get(Calendar.MONTH));
        assertEquals(2021, DateUtils.getCalendarYear("2021").get(Calendar.YEAR));
        // null means now; five seconds allows for the time the call takes.
        assertTrue(Math.abs(DateUtils.getCalendarDay(null).getTimeInMillis() - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void gapCountsWholeDaysEitherWay() {
        // 2021 is not a leap year, so 27 Feb to 2 Mar is 3 days, and swapping the dates flips the
        // sign.
        assertEquals(3, DateUtils.getGapCount("2021-02-27", "2021-03-02"));
        assertEquals(-3, DateUtils.getGapCount("2021-03-02", "2021-02-27"));
    }

    @Test
    public void imageTimeAndSamePeriods() {
        assertEquals("今天", DateUtils.getImageTime(System.currentTimeMillis()));
        Calendar old = Calendar.getInstance();
        old.set(2019, Calendar.MAY, 20);
        assertEquals("2019/05", DateUtils.getImageTime(old.getTimeInMillis()));
        Calendar a = DateUtils.getCalendarDay("2021-03-01");
        Calendar b = DateUtils.getCalendarDay("2021-03-31");
        assertTrue(DateUtils.sameMonth(a, b));
        // 1 March 2021 was a Monday and 31 March a Wednesday four weeks later, so the month
        // matches but the week does not.
        assertFalse(DateUtils.sameWeek(a, b));
        assertFalse(DateUtils.sameDay(a, b));
        assertTrue(DateUtils.sameDay(a, DateUtils.getCalendarDay("2021-03-01")));
    }

    @Test
    public void formatsDates() {
        Date date = DateUtils.getCalendarMinutes("2021-03-04 05:06").getTime();
        // The seconds that were not parsed come out as 00.
        assertEquals("2021-03-04 05:06:00", DateUtils.getSecondsFromDate(date));
        assertEquals("2021-03-04", DateUtils.getDayFromDate(date));
        assertEquals("2021", DateUtils.getYearFromDate(date));
        assertEquals("03-04", DateUtils.getNewsDate(date.getTime()));
    }
}
