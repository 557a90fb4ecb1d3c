package cn.lanberen.middlecontroller.entities;

/**
 * One key of a switch device, sent by ctrl_device.
 */
public class SwitchKeyEntity {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
