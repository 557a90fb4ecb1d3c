/*
 * Maps each area item class to a layout resource id that serves as its list view type, then builds
 * the matching holder for that id. The type overload is picked by the argument's static class, so
 * an item can pass itself in to report its type. createViewHolder reverses the mapping and returns
 * null for any id it does not know.
 */
package cn.lanberen.rcuclient.type;

import android.view.View;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.AreaCurtainInfo;
import cn.lanberen.rcuclient.entities.AreaDimmerInfo;
import cn.lanberen.rcuclient.entities.AreaLightInfo;
import cn.lanberen.rcuclient.holder.AreaCurtainHolder;
import cn.lanberen.rcuclient.holder.AreaDimmerHolder;
import cn.lanberen.rcuclient.holder.AreaLightHolder;

public class AreaViewHolderFactory implements IViewHolderFactory1 {

    /**
     * These hold the same ids the type methods return, kept as instance fields rather than static
     * ones.
     */
    public final int TYPE_CURTAIN = R.layout.item_area_curtain;
    public final int TYPE_DIMMING = R.layout.item_area_dimmer;
    public final int TYPE_LIGHTING = R.layout.item_area_light;

    @Override
    public int type(AreaLightInfo one) {
        return R.layout.item_area_light;
    }

    @Override
    public int type(AreaDimmerInfo one) {
        return R.layout.item_area_dimmer;
    }

    @Override
    public int type(AreaCurtainInfo one) {
        return R.layout.item_area_curtain;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {
        if (R.layout.item_area_light == type) {
            return new AreaLightHolder(itemView);
        } else if (R.layout.item_area_dimmer == type) {
            return new AreaDimmerHolder(itemView);
        } else if (R.layout.item_area_curtain == type) {
            return new AreaCurtainHolder(itemView);
        }

        return null;
    }

}
