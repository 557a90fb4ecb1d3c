package cn.lanberen.rcuclient.entities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import cn.lanberen.rcuclient.BR;

/**
 * One key (channel) of a gateway device or appliance. The gateway sends status as 1 (on) or 0
 * (off); ident names the infrared code of appliance keys. exeStatus is set by the app just before
 * the key is sent in a control command, and deviceId when keys of several devices share one list.
 */
public class KeyInfo extends BaseObservable implements Parcelable {

    private int id;
    private String name;
    private String type;
    private int status;
    private String ident;
    private String deviceId;
    private String exeStatus;

    public KeyInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIdent() {
        return ident;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExeStatus(String exeStatus) {
        this.exeStatus = exeStatus;
    }

    @Bindable
    public boolean isStatus() {
        return status == 1;
    }

    /**
     * Same as isStatus(); the bindings read the property through this name.
     */
    public boolean getStatus() {
        return isStatus();
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    protected KeyInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        status = in.readInt();
        ident = in.readString();
        deviceId = in.readString();
        exeStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(status);
        dest.writeString(ident);
        dest.writeString(deviceId);
        dest.writeString(exeStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeyInfo> CREATOR = new Creator<KeyInfo>() {
        @Override
        public KeyInfo createFromParcel(Parcel in) {
            return new KeyInfo(in);
        }

        @Override
        public KeyInfo[] newArray(int size) {
            return new KeyInfo[size];
        }
    };
}
