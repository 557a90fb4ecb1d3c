package cn.lanberen.rcuclient.entities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import cn.lanberen.rcuclient.BR;
import cn.lanberen.rcuclient.R;

/**
 * A scene (or a scene key of a device) as listed by the gateway. status (scene running) and repeat
 * (scene not yet on the home grid, in the choose screens) are observed by the bindings. A blank
 * entity closes the scene grids as their "more" cell.
 */
public class DeviceButtonEntity extends BaseObservable implements Parcelable {

    /** Scene type filter meaning every scene: an empty type is left out of the request. */
    public static final String ALL_SCENE = "";

    /** Icons of the scene grids, picked by position; -1 asks for the "more" cell. */
    private static final int[] SCENE_ICONS = {R.drawable.ic_scene_1, R.drawable.ic_scene_2, R.drawable.ic_scene_3};
    private static final int[] BG_MUSIC_SCENE_ICONS = {R.drawable.ic_bg_music_scene_1, R.drawable.ic_bg_music_scene_2, R.drawable.ic_bg_music_scene_3};
    private static final int[] MY_SCENE_ICONS = {R.drawable.ic_my_scene_1, R.drawable.ic_my_scene_2, R.drawable.ic_my_scene_3};

    private String id;
    private String keyId;
    private String keyName;
    private String sceneName;
    private String areaName;
    private String deviceId;
    private boolean status;
    private boolean repeat;

    public DeviceButtonEntity() {
    }

    public String getId() {
        return id;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Bindable
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    @Bindable
    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
        notifyPropertyChanged(BR.repeat);
    }

    /**
     * Icon of the main scene grid for position index, or the "more" icon for -1.
     */
    public int getDrawableIcon(int index) {
        return index == -1 ? R.drawable.ic_scene_more : SCENE_ICONS[index % SCENE_ICONS.length];
    }

    /**
     * Icon of the background-music scene grid for position index, or the "more" icon for -1.
     */
    public int getBackGroundDrawableIcon(int index) {
        return index == -1 ? R.drawable.ic_bg_music_scene_more : BG_MUSIC_SCENE_ICONS[index % BG_MUSIC_SCENE_ICONS.length];
    }

    /**
     * Icon of the background-music "my scenes" lists for position index.
     */
    public int getBgMusicMyScenceDrawableIcon(int index) {
        return MY_SCENE_ICONS[index % MY_SCENE_ICONS.length];
    }

    protected DeviceButtonEntity(Parcel in) {
        id = in.readString();
        keyId = in.readString();
        keyName = in.readString();
        sceneName = in.readString();
        areaName = in.readString();
        deviceId = in.readString();
        status = in.readByte() != 0;
        repeat = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(keyId);
        dest.writeString(keyName);
        dest.writeString(sceneName);
        dest.writeString(areaName);
        dest.writeString(deviceId);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeByte((byte) (repeat ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceButtonEntity> CREATOR = new Creator<DeviceButtonEntity>() {
        @Override
        public DeviceButtonEntity createFromParcel(Parcel in) {
            return new DeviceButtonEntity(in);
        }

        @Override
        public DeviceButtonEntity[] newArray(int size) {
            return new DeviceButtonEntity[size];
        }
    };
}
