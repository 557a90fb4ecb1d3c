/*
 * Gives each home list entity class a layout resource id used as its view type and builds the
 * holder for that id. Weather, scene and area entities get their own layouts, and a
 * HomeColumnEntity gets the footer layout. Because layout ids are distinct, one int identifies
 * both the layout to inflate and the holder to create. createViewHolder returns null for any other
 * id.
 */
package cn.lanberen.rcuclient.type;

import android.view.View;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.HomeAreaEntity;
import cn.lanberen.rcuclient.entities.HomeColumnEntity;
import cn.lanberen.rcuclient.entities.HomeSceneEntity;
import cn.lanberen.rcuclient.entities.HomeWeatherEntity;
import cn.lanberen.rcuclient.holder.HomeAreaHolder;
import cn.lanberen.rcuclient.holder.HomeFooterHolder;
import cn.lanberen.rcuclient.holder.HomeSceneHolder;
import cn.lanberen.rcuclient.holder.HomeWeatherHolder;

public class HomeViewHolderFactory implements IViewHolderFactory {

    /**
     * Instance constants holding the same ids the type overloads return, for callers that compare
     * view types.
     */
    public final int TYPE_WEATHER = R.layout.item_home_weather;
    public final int TYPE_SCENE = R.layout.item_home_scene;
    public final int TYPE_AREA = R.layout.item_home_area;
    public final int TYPE_FOOTER = R.layout.item_home_footer;

    @Override
    public int type(HomeWeatherEntity one) {
        return R.layout.item_home_weather;
    }

    @Override
    public int type(HomeSceneEntity two) {
        return R.layout.item_home_scene;
    }

    @Override
    public int type(HomeAreaEntity three) {
        return R.layout.item_home_area;
    }

    @Override
    public int type(HomeColumnEntity footer) {
        return R.layout.item_home_footer;
    }


    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {
        if (R.layout.item_home_weather == type) {
            return new HomeWeatherHolder(itemView);
        } else if (R.layout.item_home_area == type) {
            return new HomeAreaHolder(itemView);
        } else if (R.layout.item_home_scene == type) {
            return new HomeSceneHolder(itemView);
        } else if (R.layout.item_home_footer == type) {
            return new HomeFooterHolder(itemView);
        }
        return null;
    }


}
