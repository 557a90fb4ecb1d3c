package cn.lanberen.rcuclient.entities;

import java.util.ArrayList;

/**
 * Gateway reply of the device list (object "device" of cgiDevice.cgi).
 */
public class DevRCUInfo {

    private ArrayList<DeviceInfo> devices;

    public ArrayList<DeviceInfo> getDevices() {
        return devices;
    }
}
