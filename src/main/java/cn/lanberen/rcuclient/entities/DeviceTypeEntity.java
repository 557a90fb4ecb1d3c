/*
 * Parcelable, observable model for one device-type entry: an id, a display name and a type string,
 * plus a selection flag that notifies observers when it is set. The static getDeviceTypes maps a
 * type string to an integer category. getTypeResourcesIcon and getTypeStatusResourcesIcon map this
 * instance's type string to drawable ids, and the second one picks selected or default artwork
 * from isSelected. Only id, name and type are written to a parcel, so index and isSelected return
 * to their Java defaults (0 and false) after a round trip.
 */
package cn.lanberen.rcuclient.entities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.lanberen.rcuclient.R;

/**
 *  设备类型
 */

public class DeviceTypeEntity extends BaseObservable implements Parcelable {

    /**
     * Stays null when the two-argument constructor is used.
     */
    private String id;
    private String name;
    private String type;
    /**
     * Position of this entry among entries built from the same device list; MediaEntity numbers
     * amplifier entries from 0 in list order. It is not parceled.
     */
    private int index;
    /**
     * Not written to the parcel, so a copy made through CREATOR starts unselected.
     */
    private boolean isSelected;

    /**
     * Integer categories returned by getDeviceTypes. Numeric order differs from declaration order
     * (IR_PA is 5 and IR_KTV is 6), and the method also returns 0 and -1, which have no named
     * constant.
     */
    public static final int BACKGROUD_MUSIC = 1;
    public static final int IR_TV = 2;
    public static final int IR_AC = 3;
    public static final int IR_STB = 4;
    public static final int IR_KTV = 6;
    public static final int IR_PA = 5;
    public static final int IR_PJTR = 7;
    public static final int HD_PLAYBACK = 8;
    public static final int SWITCH = 9;
    public static final int IR_ACCONTROLOR = 10;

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

    /**
     * Leaves id null, so entries built this way, as MediaEntity builds them, carry only a name and
     * a type.
     */
    public DeviceTypeEntity(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public DeviceTypeEntity(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Updates the flag before notifying, so observers of this BaseObservable read the new value
     * through the bindable getter.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyPropertyChanged(41);
    }



    /**
     * Matches exactly and case-sensitively. light, dimmer, curtain, takePowerSwitch, doorbell and
     * GW all collapse to 0, each other known string gets its constant, and anything else,
     * including null, stays at -1. For example, "IR_A/C" gives 3, "ACControlor" gives 10 and
     * "ir_tv" gives -1.
     */
    public static int getDeviceTypes(String mDeviceType){
        int deviceType = -1;
        if (TextUtils.equals("light", mDeviceType) || TextUtils.equals("dimmer", mDeviceType)
                || TextUtils.equals("curtain", mDeviceType)
                || TextUtils.equals("takePowerSwitch", mDeviceType) || TextUtils.equals("doorbell", mDeviceType)
                || TextUtils.equals("GW", mDeviceType)) {
            deviceType = 0;
        } else if (TextUtils.equals("backgroudMusic", mDeviceType)) {
            deviceType = BACKGROUD_MUSIC;
        } else if (TextUtils.equals("IR_TV", mDeviceType)) {
            deviceType = IR_TV;
        } else if (TextUtils.equals("IR_A/C", mDeviceType)) {
            deviceType = IR_AC;
        } else if (TextUtils.equals("ACControlor", mDeviceType)) {
            deviceType = IR_ACCONTROLOR;
        } else if (TextUtils.equals("IR_STB", mDeviceType)) {
            deviceType = IR_STB;
        } else if (TextUtils.equals("IR_KTV", mDeviceType)) {
            deviceType = IR_KTV;
        } else if (TextUtils.equals("HD_PLAYBACK", mDeviceType)) {
            deviceType = HD_PLAYBACK;
        } else if (TextUtils.equals("IR_PJTR", mDeviceType)) {
            deviceType = IR_PJTR;
        } else if (TextUtils.equals("SWITCH", mDeviceType)) {
            deviceType = SWITCH;
        } else if (TextUtils.equals("IR_PA", mDeviceType)) {
            deviceType = IR_PA;
        }
        return deviceType;
    }


    /**
     * Every branch assigns resId, including the final else for unmatched or null types, so the
     * initial light value is never what is returned. Several types share artwork: IR_TV and IR_STB
     * both use the TV icon, IR_A/C and ACControlor both use the air icon, and takePowerSwitch and
     * SWITCH both use the light icon.
     */
    public int getTypeResourcesIcon() {
        int resId = R.mipmap.icon_type_light;
        String mDeviceType = type;
        if (TextUtils.equals("light", mDeviceType)) {
            resId = R.mipmap.icon_type_light;
        } else if(TextUtils.equals("dimmer", mDeviceType)){
            resId = R.mipmap.icon_light_dimmer;
        } else if (TextUtils.equals("curtain", mDeviceType)) { //窗帘
            resId = R.mipmap.icon_type_curtain;
        } else if (TextUtils.equals("takePowerSwitch", mDeviceType)) { //取电开关
            resId = R.mipmap.icon_type_light;
        } else if (TextUtils.equals("doorbell", mDeviceType)) {
            resId = R.mipmap.icon_type_other;
        } else if (TextUtils.equals("GW", mDeviceType)) {
            resId = R.mipmap.icon_type_other;
        } else if (TextUtils.equals("backgroudMusic", mDeviceType)) {
            resId = R.mipmap.icon_backgroud_music;
        } else if (TextUtils.equals("IR_TV", mDeviceType)) {
            resId = R.mipmap.icon_type_tv;
        } else if (TextUtils.equals("IR_A/C", mDeviceType) || TextUtils.equals("ACControlor", mDeviceType)) {
            resId = R.mipmap.icon_type_air;
        } else if (TextUtils.equals("IR_STB", mDeviceType)) {
            resId = R.mipmap.icon_type_tv;
        } else if (TextUtils.equals("IR_KTV", mDeviceType)) {
            resId = R.mipmap.icon_type_other;
        } else if (TextUtils.equals("HD_PLAYBACK", mDeviceType)) {
            resId = R.mipmap.icon_type_other;
        } else if (TextUtils.equals("IR_PJTR", mDeviceType)) {
            resId = R.mipmap.icon_type_other;
        } else if (TextUtils.equals("SWITCH", mDeviceType)) {
            resId = R.mipmap.icon_type_light;
        } else if (TextUtils.equals("IR_PA", mDeviceType)){
            resId = R.mipmap.icon_type_other;
        } else {
            resId = R.mipmap.icon_type_other;
        }
        return resId;
    }



    /**
     * Rebuilds each entity through the Parcel constructor, which reads back the three strings that
     * writeToParcel writes.
     */
    public static final Creator<DeviceTypeEntity> CREATOR = new Creator<DeviceTypeEntity>() {
        @Override
        public DeviceTypeEntity createFromParcel(Parcel in) {
            return new DeviceTypeEntity(in);
        }

        @Override
        public DeviceTypeEntity[] newArray(int size) {
            return new DeviceTypeEntity[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Reads id, name and type in the same order that writeToParcel writes them. Changing one order
     * without the other would shift every field into the wrong slot.
     */
    protected DeviceTypeEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    // 设备状态
    public int getTypeStatusResourcesIcon() {
        // This initial value is returned for IR_PA, because both branches below skip that type, so
        // an IR_PA entry shows the same effect icon whether it is selected or not. Every other
        // unmatched type, including null, gets the "other" icon.
        int resId = R.mipmap.ic_effecacy_selected;
        String mDeviceType = type;
        // Both branches test the types in the same order and differ only in picking the selected
        // or the default variant of each icon.
        if(isSelected()){
            if (TextUtils.equals("IR_KTV", mDeviceType)) {
                resId = R.mipmap.ic_jukebox_selected;
            } else if(TextUtils.equals("IR_PJTR", mDeviceType)) {
                resId = R.mipmap.ic_projector_selected;
            } else if(TextUtils.equals("SWITCH", mDeviceType)) {
                resId = R.mipmap.ic_on_selected;
            } else if(TextUtils.equals("HD_PLAYBACK", mDeviceType)) {
                resId = R.mipmap.ic_player_selected;
            } else if (!TextUtils.equals("IR_PA", mDeviceType)){
                resId = R.mipmap.ic_other_selected;
            }

        } else {
            if (TextUtils.equals("IR_KTV", mDeviceType)) {
                resId = R.mipmap.ic_jukebox_default;
            } else if(TextUtils.equals("IR_PJTR", mDeviceType)) {
                resId = R.mipmap.ic_projector_default;
            } else if(TextUtils.equals("SWITCH", mDeviceType)) {
                resId = R.mipmap.ic_on_default;
            } else if(TextUtils.equals("HD_PLAYBACK", mDeviceType)) {
                resId = R.mipmap.ic_player_default;
            } else if (!TextUtils.equals("IR_PA", mDeviceType)){
                resId = R.mipmap.ic_other_default;
            }

        }
        return resId;
    }


}
