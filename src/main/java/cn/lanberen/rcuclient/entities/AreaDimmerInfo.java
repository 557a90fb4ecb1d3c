/*
 * Holds the dimmer devices of one area for the area list; the list is null until setDevices, and
 * changes to visible reach no observer on their own.
 */
package cn.lanberen.rcuclient.entities;

import cn.lanberen.rcuclient.type.IMultiType1;
import cn.lanberen.rcuclient.type.IViewHolderFactory1;

import java.util.List;

/**
 * Area-list group holding the dimmer devices of an area; visible tells whether it is unfolded.
 */
public class AreaDimmerInfo implements IMultiType1 {

    private String areaName;
    private List<DeviceInfo> devices;
    private boolean visible;

    public AreaDimmerInfo(String areaName) {
        this.areaName = areaName;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int type(IViewHolderFactory1 factory) {
        // Lets the factory choose the view type by handing this row to it.
        return factory.type(this);
    }
}
