/*
 * Area-list group for one area's light keys rather than its devices; keys is null until setKeys,
 * and setVisible notifies no observer.
 */
package cn.lanberen.rcuclient.entities;

import cn.lanberen.rcuclient.type.IMultiType1;
import cn.lanberen.rcuclient.type.IViewHolderFactory1;

import java.util.List;

/**
 * Area-list group holding the light keys of an area; visible tells whether it is unfolded.
 */
public class AreaLightInfo implements IMultiType1 {

    private String areaName;
    private List<KeyInfo> keys;
    private boolean visible;

    public AreaLightInfo(String areaName) {
        this.areaName = areaName;
    }

    public List<KeyInfo> getKeys() {
        return keys;
    }

    public void setKeys(List<KeyInfo> keys) {
        this.keys = keys;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int type(IViewHolderFactory1 factory) {
        // Delegates the choice of view type to the factory by handing it this row.
        return factory.type(this);
    }
}
