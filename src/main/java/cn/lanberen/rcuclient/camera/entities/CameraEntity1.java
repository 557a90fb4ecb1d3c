/*
 * Holds a camera device's fields, can be passed between Android components as a Parcelable, and
 * classifies the device by kind number. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order: id, nickName, deviceModel, isOnline as a byte, deviceNum,
 * deviceVenture, deviceKindNum, ownerMobile, deviceCode. iconUrl, token and hasRef are not in that
 * sequence, so an instance rebuilt through CREATOR keeps their default values.
 */
package cn.lanberen.rcuclient.camera.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CameraEntity1 implements Parcelable {

    private String id;
    private String nickName;
    private String deviceModel;
    private boolean isOnline;
    private String deviceNum;
    private String deviceVenture;
    private int deviceKindNum;
    private String ownerMobile;
    private String deviceCode;
    private String iconUrl;
    /**
     * Kind numbers compared against deviceKindNum; isLcCamera and isDhCamera match the three LC
     * values, and TYPE_EZ_C2C is matched by neither.
     */
    public final static int TYPE_EZ_C2C = 4002;
    public final static int TYPE_LC_TC1 = 4004;
    public final static int TYPE_LC_TK3 = 4005;
    public final static int TYPE_LC_TP1 = 4003;


    /**
     * Reads must follow writeToParcel's order exactly; inserting or reordering a field on only one
     * side shifts every later read.
     */
    protected CameraEntity1(Parcel in) {
        id = in.readString();
        nickName = in.readString();
        deviceModel = in.readString();
        // Any non-zero byte means online, which matches the 1 or 0 written by writeToParcel.
        isOnline = in.readByte() != 0;
        deviceNum = in.readString();
        deviceVenture = in.readString();
        deviceKindNum = in.readInt();
        ownerMobile = in.readString();
        deviceCode = in.readString();
    }

    /**
     * Null or empty parts become empty strings around a single space; for example, venture X with
     * a null model gives "X ", and both missing give " ".
     */
    public String getVentureAndModel() {
        return (TextUtils.isEmpty(deviceVenture) ? "" : deviceVenture) + " "
                + (TextUtils.isEmpty(deviceModel) ? "" : deviceModel);
    }

    public boolean isHasRef() {
        return hasRef;
    }

    public void setHasRef(boolean hasRef) {
        this.hasRef = hasRef;
    }

    private boolean hasRef;

    /**
     * Android locates this field by the name CREATOR to rebuild instances from a Parcel through
     * the protected constructor.
     */
    public static final Creator<CameraEntity1> CREATOR = new Creator<CameraEntity1>() {
        @Override
        public CameraEntity1 createFromParcel(Parcel in) {
            return new CameraEntity1(in);
        }

        @Override
        public CameraEntity1[] newArray(int size) {
            return new CameraEntity1[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDeviceKindNum() {
        return deviceKindNum;
    }

    public void setDeviceKindNum(int deviceKindNum) {
        this.deviceKindNum = deviceKindNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getDeviceVenture() {
        return deviceVenture;
    }

    public void setDeviceVenture(String deviceVenture) {
        this.deviceVenture = deviceVenture;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;

    @Override
    public int describeContents() {
        // Zero declares that the parcel contains no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickName);
        dest.writeString(deviceModel);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeString(deviceNum);
        dest.writeString(deviceVenture);
        dest.writeInt(deviceKindNum);
        dest.writeString(ownerMobile);
        dest.writeString(deviceCode);
    }

    /**
     * Returns the same id field as getId.
     */
    public String getDeviceId() {
        return id;
    }

    @Override
    public String toString() {
        // Lists only the nine parcelled fields; iconUrl, token and hasRef are not printed.
        return "CameraEntity1{" +
                "id='" + id + '\'' +
                ", nickName='" + nickName + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", isOnline=" + isOnline +
                ", deviceNum='" + deviceNum + '\'' +
                ", deviceVenture='" + deviceVenture + '\'' +
                ", deviceKindNum=" + deviceKindNum +
                ", ownerMobile='" + ownerMobile + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                '}';
    }

    public boolean isLcCamera() {
        // For example, a deviceKindNum of 4004 gives true and 4002 gives false.
        return this.deviceKindNum == TYPE_LC_TC1||this.deviceKindNum == TYPE_LC_TP1||this.deviceKindNum == TYPE_LC_TK3;
    }

    /**
     * Static form of isLcCamera for a raw kind number when no instance exists; it checks the same
     * three constants.
     */
    public static boolean isDhCamera(int cameraType) {
        return cameraType == TYPE_LC_TC1||cameraType == TYPE_LC_TP1||cameraType == TYPE_LC_TK3;
    }
}
