package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): one recording on the device's storage.
 */
public class EZDeviceRecordFile {
    private final Calendar mStartTime;
    private final Calendar mStopTime;

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime) {
        mStartTime = startTime;
        mStopTime = stopTime;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public Calendar getStopTime() {
        return mStopTime;
    }
}
