/*
 * Contract for area lists: a view type id for light, dimmer and curtain items, and
 * createViewHolder to build the holder for an id.
 */
package cn.lanberen.rcuclient.type;

import android.view.View;

import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.AreaCurtainInfo;
import cn.lanberen.rcuclient.entities.AreaDimmerInfo;
import cn.lanberen.rcuclient.entities.AreaLightInfo;

public interface IViewHolderFactory1 {
    int type(AreaLightInfo one);

    int type(AreaDimmerInfo one);

    int type(AreaCurtainInfo zero);

    BaseViewHolder createViewHolder(int type, View itemView);

}
