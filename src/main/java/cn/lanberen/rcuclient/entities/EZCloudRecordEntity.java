package cn.lanberen.rcuclient.entities;

/**
 * A queued search for the records of one EZVIZ camera between two times (millis).
 */
public class EZCloudRecordEntity {

    private String deviceId;
    private long startTime;
    private long endTime;

    public EZCloudRecordEntity(String deviceId, long startTime, long endTime) {
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
