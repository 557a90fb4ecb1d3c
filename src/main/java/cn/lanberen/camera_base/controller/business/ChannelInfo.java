package cn.lanberen.camera_base.controller.business;

/**
 * One video channel of a Lechange device, as a player plays it.
 */
public class ChannelInfo {

    private String mName;
    private String mDeviceCode;
    private int mIndex;

    public void setName(String name) {
        mName = name;
    }

    /** Serial number of the device the channel belongs to. */
    public String getDeviceCode() {
        return mDeviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        mDeviceCode = deviceCode;
    }

    /** Number of the channel on its device, 0 for the first. */
    public void setIndex(int index) {
        mIndex = index;
    }
}
