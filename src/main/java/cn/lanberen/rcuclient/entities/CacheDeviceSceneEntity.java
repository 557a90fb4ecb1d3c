package cn.lanberen.rcuclient.entities;

import java.util.ArrayList;

/**
 * The home-screen scenes chosen for one gateway (deviceNum), cached as JSON by
 * DeviceCacheController.
 */
public class CacheDeviceSceneEntity {

    private String deviceNum;
    private ArrayList<DeviceButtonEntity> buttonEntities;

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public ArrayList<DeviceButtonEntity> getButtonEntities() {
        return buttonEntities;
    }

    public void setButtonEntities(ArrayList<DeviceButtonEntity> buttonEntities) {
        this.buttonEntities = buttonEntities;
    }
}
