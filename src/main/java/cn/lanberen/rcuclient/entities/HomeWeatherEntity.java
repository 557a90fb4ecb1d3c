/*
 * Home-screen weather item holding a city name, the weather data and two flags: whether it is
 * visible and whether the weather should always be displayed. It only stores and returns these
 * values. Its type method lets the view-holder factory choose a view type through the overload for
 * this class.
 */
package cn.lanberen.rcuclient.entities;

import cn.lanberen.rcuclient.type.IMultiType;
import cn.lanberen.rcuclient.type.IViewHolderFactory;

/**
 *  首页天气
 */

public class HomeWeatherEntity implements IMultiType {
    private String city;
    /**
     * Starts false until setVisible(true) is called.
     */
    private boolean isVisible;
    private boolean isNeedDisplay; // 是否一直显示天气
    /**
     * Null until setWeatherEntity is called; the getter returns the stored reference as is.
     */
    private CityWeatherEntity weatherEntity;



    @Override
    public int type(IViewHolderFactory typeFactory) {
        return typeFactory.type(this);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isNeedDisplay() {
        return isNeedDisplay;
    }

    public void setNeedDisplay(boolean needDisplay) {
        isNeedDisplay = needDisplay;
    }

    public CityWeatherEntity getWeatherEntity() {
        return weatherEntity;
    }

    public void setWeatherEntity(CityWeatherEntity weatherEntity) {
        this.weatherEntity = weatherEntity;
    }
}
