package cn.lanberen.rcuclient.entities;

/**
 * The device a cloud message came from, as embedded in the message.
 */
public class DeviceInfoEntity {

    private String deviceName;
    private String nickName;

    public String getDeviceName() {
        return deviceName;
    }

    public String getNickName() {
        return nickName;
    }
}
