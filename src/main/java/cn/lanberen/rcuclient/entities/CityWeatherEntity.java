/*
 * Read-only holder for six weather strings shown in the home header; it has no setters or value
 * constructor, so its fields are filled from outside these methods and any value that is not
 * supplied stays null.
 */
package cn.lanberen.rcuclient.entities;

/**
 * Weather of a city for the home header (cloud function getCityWeather).
 */
public class CityWeatherEntity {

    private String temp;
    private String temp_low;
    private String temp_high;
    private String type;
    private String pm25;
    private String quality;

    public String getTemp() {
        return temp;
    }

    public String getTemp_low() {
        return temp_low;
    }

    public String getTemp_high() {
        return temp_high;
    }

    public String getType() {
        return type;
    }

    public String getPm25() {
        return pm25;
    }

    public String getQuality() {
        return quality;
    }
}
