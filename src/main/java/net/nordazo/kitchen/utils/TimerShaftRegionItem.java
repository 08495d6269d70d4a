/*
 * Holds a recorded span as final start and end Calendars plus an int recType; package-private, so
 * TimerShaftBar reads them directly.
 */
package net.nordazo.kitchen.utils;

import java.util.Calendar;

/**
 * One recorded span shown on TimerShaftBar.
 */
public class TimerShaftRegionItem {
    final Calendar start;
    final Calendar end;
    final int recType;

    public TimerShaftRegionItem(Calendar start, Calendar end, int recType) {
        this.start = start;
        this.end = end;
        this.recType = recType;
    }
}
