package cn.lanberen.middlecontroller.entities;

/**
 * A device of the TCP host (get_device reply, ctrl_device target).
 */
public class DeviceInfo {
    private String id;

    public String getId() {
        return id;
    }
}
