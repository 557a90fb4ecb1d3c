package cn.lanberen.rcuclient.entities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.lanberen.rcuclient.BR;

import java.util.List;

/**
 * A gateway device (light, dimmer, curtain, panel...) with its keys. Curtains and dimmers group
 * their keys by three (open/stop/close, up/load/down); the middle key of a group names it. value
 * and check are the level and on state of a W2 dimmer's first channel, value1 and check1 of its
 * second one.
 */
public class DeviceInfo extends BaseObservable implements Parcelable {

    /** Labels of the three keys of a curtain group when a key has no name. */
    private static final String[] CURTAIN_KEY_LABELS = {"开", "停", "关"};

    private String id;
    private String name;
    private String type;
    private List<KeyInfo> keys;
    private int value;
    private int value1;
    private boolean check;
    private boolean check1;
    private boolean status;
    private boolean isVSwitch;

    public DeviceInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<KeyInfo> getKeys() {
        return keys;
    }

    public void setKeys(List<KeyInfo> keys) {
        this.keys = keys;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue1() {
        return value1;
    }

    @Bindable
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
        notifyPropertyChanged(BR.check);
    }

    @Bindable
    public boolean isCheck1() {
        return check1;
    }

    public void setCheck1(boolean check1) {
        this.check1 = check1;
        notifyPropertyChanged(BR.check1);
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isVSwitch() {
        return isVSwitch;
    }

    public void setIsVSwitch(boolean isVSwitch) {
        this.isVSwitch = isVSwitch;
    }

    /**
     * Whether key index is on; false when the device has no such key.
     */
    public boolean getStatus(int index) {
        return keys != null && index < keys.size() && keys.get(index).isStatus();
    }

    /**
     * Name of key index, or fallback when there is no such key or it has no name.
     */
    private String getKeyName(int index, String fallback) {
        if (keys != null && index < keys.size() && !TextUtils.isEmpty(keys.get(index).getName())) {
            return keys.get(index).getName();
        }
        return fallback;
    }

    /**
     * Name of key index of a curtain, or its open/stop/close label when the key has none.
     */
    public String getDefaultCurtainKeyName(int index) {
        return getKeyName(index, CURTAIN_KEY_LABELS[index % 3]);
    }

    /**
     * Name of the first curtain (its middle key), or the device name.
     */
    public String getDefaultCurtainKeyName2() {
        return getKeyName(1, name);
    }

    /**
     * Name of the second curtain (its middle key), or the device name.
     */
    public String getDefaultCurtainKeyName4() {
        return getKeyName(4, name);
    }

    /**
     * Name of a three-key dimmer: its load (middle) key, or the device name.
     */
    public String getMiddleKeyName() {
        return getKeyName(1, name);
    }

    /**
     * Name of key index followed by the device name, e.g. "Ceiling\n(Living lights)".
     */
    public String getKeysWithName(int index) {
        return getKeyName(index, "") + "\n(" + name + ")";
    }

    /**
     * The first key with the device name, or the device name alone when there is no key.
     */
    public String getDeviceAndKeyName() {
        if (keys == null || keys.isEmpty()) {
            return name;
        }
        return getKeysWithName(0);
    }

    protected DeviceInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        keys = in.createTypedArrayList(KeyInfo.CREATOR);
        value = in.readInt();
        value1 = in.readInt();
        check = in.readByte() != 0;
        check1 = in.readByte() != 0;
        status = in.readByte() != 0;
        isVSwitch = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeTypedList(keys);
        dest.writeInt(value);
        dest.writeInt(value1);
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeByte((byte) (check1 ? 1 : 0));
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeByte((byte) (isVSwitch ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
