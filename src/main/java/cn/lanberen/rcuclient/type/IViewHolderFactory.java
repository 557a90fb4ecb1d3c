/*
 * Contract for the home list: one type overload per home entity class, each returning a view type
 * id, plus createViewHolder to build the holder for such an id.
 */
package cn.lanberen.rcuclient.type;

import android.view.View;

import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.HomeAreaEntity;
import cn.lanberen.rcuclient.entities.HomeColumnEntity;
import cn.lanberen.rcuclient.entities.HomeSceneEntity;
import cn.lanberen.rcuclient.entities.HomeWeatherEntity;

public interface IViewHolderFactory {
    int type(HomeWeatherEntity one);

    int type(HomeSceneEntity zero);

    int type(HomeAreaEntity two);

    int type(HomeColumnEntity three);

    BaseViewHolder createViewHolder(int type, View itemView);

}
