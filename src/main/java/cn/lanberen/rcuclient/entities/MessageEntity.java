package cn.lanberen.rcuclient.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An alarm or notice message of the cloud. deviceId holds the device the message came from
 * (despite its name); createdAt is in millis; images are picture urls. checked marks the message
 * in the list's edit mode and read is set when it is opened; neither comes from the cloud.
 */
public class MessageEntity implements Parcelable {

    private String id;
    private String title;
    private String content;
    private String name;
    private long createdAt;
    private List<String> images;
    private DeviceInfoEntity deviceId;
    private String deviceNum;
    private String cameraDeviceNum;
    private int alertType;
    private boolean checked;
    private boolean read;

    public MessageEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public List<String> getImages() {
        return images;
    }

    public DeviceInfoEntity getDeviceId() {
        return deviceId;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public String getCameraDeviceNum() {
        return cameraDeviceNum;
    }

    public int getAlertType() {
        return alertType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * deviceId is not carried: the screens that receive a message in an Intent do not read it.
     */
    protected MessageEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        name = in.readString();
        createdAt = in.readLong();
        images = in.createStringArrayList();
        deviceNum = in.readString();
        cameraDeviceNum = in.readString();
        alertType = in.readInt();
        checked = in.readByte() != 0;
        read = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(name);
        dest.writeLong(createdAt);
        dest.writeStringList(images);
        dest.writeString(deviceNum);
        dest.writeString(cameraDeviceNum);
        dest.writeInt(alertType);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (read ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel in) {
            return new MessageEntity(in);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };
}
