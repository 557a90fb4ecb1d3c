package cn.lanberen.leancloud.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device row of the cloud, as the add-camera functions answer it.
 */
public class AVDeviceInfo implements Parcelable {

    private String objectId;
    private String deviceId;
    private String nickName;

    protected AVDeviceInfo(Parcel in) {
        objectId = in.readString();
        deviceId = in.readString();
        nickName = in.readString();
    }

    public String getObjectId() {
        return objectId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
        dest.writeString(deviceId);
        dest.writeString(nickName);
    }

    public static final Creator<AVDeviceInfo> CREATOR = new Creator<AVDeviceInfo>() {
        @Override
        public AVDeviceInfo createFromParcel(Parcel in) {
            return new AVDeviceInfo(in);
        }

        @Override
        public AVDeviceInfo[] newArray(int size) {
            return new AVDeviceInfo[size];
        }
    };
}
