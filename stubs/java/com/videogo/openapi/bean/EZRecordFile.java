package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * Stand-in for the camera video SDK (a device SDK, not served): one recorded span.
 */
public class EZRecordFile {
    private final Calendar startTime;
    private final Calendar endTime;
    private final int recType;

    public EZRecordFile(Calendar startTime, Calendar endTime, int recType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.recType = recType;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public int getRecType() {
        return recType;
    }
}
