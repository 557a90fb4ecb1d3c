/*
 * Holds the three lists carried with device types: the type entries, button entities for the
 * remote-control page, and button entities for scenes. Each list is stored and returned by
 * reference and stays null until its setter runs.
 */
package cn.lanberen.rcuclient.entities;

import java.util.List;

public class DeviceTypeRCUInfo {

   private List<DeviceTypeEntity> types;
   private List<DeviceButtonEntity> keys; // 遥控页
   private List<DeviceButtonEntity> scenes; // 场景


    public List<DeviceTypeEntity> getTypes() {
        return types;
    }

    public void setTypes(List<DeviceTypeEntity> types) {
        this.types = types;
    }

    public List<DeviceButtonEntity> getKeys() {
        return keys;
    }

    public void setKeys(List<DeviceButtonEntity> keys) {
        this.keys = keys;
    }

    public List<DeviceButtonEntity> getScenes() {
        return scenes;
    }

    public void setScenes(List<DeviceButtonEntity> scenes) {
        this.scenes = scenes;
    }
}
