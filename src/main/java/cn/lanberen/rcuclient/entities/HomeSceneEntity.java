/*
 * Home-screen scene item holding a list of button entities and a visibility flag. As with the
 * other home items, type hands this to the view-holder factory so the overload for HomeSceneEntity
 * chooses the view type.
 */
package cn.lanberen.rcuclient.entities;

import cn.lanberen.rcuclient.type.IMultiType;
import cn.lanberen.rcuclient.type.IViewHolderFactory;

import java.util.List;

/**
 *  首页场景
 */

public class HomeSceneEntity implements IMultiType {
    /**
     * Starts true, unlike the flag in HomeWeatherEntity, which starts false.
     */
    private boolean isVisible = true;
    private List<DeviceButtonEntity> keys;

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public List<DeviceButtonEntity> getKeys() {
        return keys;
    }

    public void setKeys(List<DeviceButtonEntity> keys) {
        this.keys = keys;
    }

    @Override
    public int type(IViewHolderFactory typeFactory) {
        return typeFactory.type(this);
    }
}
