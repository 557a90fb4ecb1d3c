package cn.lanberen.rcuclient.entities;

import java.util.ArrayList;

/**
 * Gateway reply listing infrared and other appliances (MiscController.getMiscDevice).
 */
public class BaseMisDevice {

    private ArrayList<MiscDevice> devices;

    public ArrayList<MiscDevice> getDevices() {
        return devices;
    }
}
