/*
 * Parcelable record of seven weather strings: the protected parcel constructor and writeToParcel
 * mirror each other field by field, and CREATOR rebuilds instances on the receiving side of an
 * Intent. There are no setters, so after parcelling the values are exactly those that were
 * received.
 */
package cn.lanberen.rcuclient.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Detailed weather of a city (cloud function getCityWeatherFull), handed to the screensaver in an
 * Intent. img names the icon file under assets/weather/.
 */
public class CityWeatherFullEntity implements Parcelable {

    private String city;
    private String img;
    private String temphigh;
    private String templow;
    private String weather;
    private String winddirect;
    private String windpower;

    public String getCity() {
        return city;
    }

    public String getImg() {
        return img;
    }

    public String getTemphigh() {
        return temphigh;
    }

    public String getTemplow() {
        return templow;
    }

    public String getWeather() {
        return weather;
    }

    public String getWinddirect() {
        return winddirect;
    }

    public String getWindpower() {
        return windpower;
    }

    /**
     * Field order here must match writeToParcel exactly; a single mismatch shifts every later
     * string into the wrong field.
     */
    protected CityWeatherFullEntity(Parcel in) {
        city = in.readString();
        img = in.readString();
        temphigh = in.readString();
        templow = in.readString();
        weather = in.readString();
        winddirect = in.readString();
        windpower = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so absent values survive the
        // trip.
        dest.writeString(city);
        dest.writeString(img);
        dest.writeString(temphigh);
        dest.writeString(templow);
        dest.writeString(weather);
        dest.writeString(winddirect);
        dest.writeString(windpower);
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable; newArray supplies typed arrays when an array of these is
     * unparcelled.
     */
    public static final Creator<CityWeatherFullEntity> CREATOR = new Creator<CityWeatherFullEntity>() {
        @Override
        public CityWeatherFullEntity createFromParcel(Parcel in) {
            return new CityWeatherFullEntity(in);
        }

        @Override
        public CityWeatherFullEntity[] newArray(int size) {
            return new CityWeatherFullEntity[size];
        }
    };
}
