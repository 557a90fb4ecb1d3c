package cn.lanberen.camera_base.entities;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

/**
 * One recording kept on an EZVIZ camera's storage: when it begins and ends.
 */
public class CameraRecordEntity {

    private Calendar mStartTime;
    private long mEndTime;

    public CameraRecordEntity(EZDeviceRecordFile file) {
        mStartTime = file.getStartTime();
        mEndTime = file.getStopTime().getTimeInMillis();
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    /** End of the recording in epoch milliseconds. */
    public long getEndTime() {
        return mEndTime;
    }
}
