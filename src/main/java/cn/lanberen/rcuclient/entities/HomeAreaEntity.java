package cn.lanberen.rcuclient.entities;

import cn.lanberen.rcuclient.type.IMultiType;
import cn.lanberen.rcuclient.type.IViewHolderFactory;

import java.util.List;

/**
 * Home-list row showing the areas as a grid that folds open when visible.
 */
public class HomeAreaEntity implements IMultiType {

    private List<AreaEntity> areas;
    private boolean isVisible;

    public List<AreaEntity> getAreas() {
        return areas;
    }

    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public int type(IViewHolderFactory factory) {
        return factory.type(this);
    }
}
