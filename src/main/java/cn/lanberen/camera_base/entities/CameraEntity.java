package cn.lanberen.camera_base.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A camera being added or configured: what its QR code tells (serial number, verify code, type),
 * the gateway it is added to, the owner's phone and the Wi-Fi it should join. Screens pass it to
 * each other as the "camera_entity" extra.
 */
public class CameraEntity implements Parcelable {

    private String mSerialNumber;
    private String mVerifyCode;
    private int mCameraType;
    private String mMobilePhoneNumber;
    private String mGatewayId;
    private String mGatewaySerialNumber;
    private String mWifiName;
    private String mWifiPassword;
    private boolean mOnlyWifi;

    public CameraEntity() {
    }

    protected CameraEntity(Parcel in) {
        mSerialNumber = in.readString();
        mVerifyCode = in.readString();
        mCameraType = in.readInt();
        mMobilePhoneNumber = in.readString();
        mGatewayId = in.readString();
        mGatewaySerialNumber = in.readString();
        mWifiName = in.readString();
        mWifiPassword = in.readString();
        mOnlyWifi = in.readByte() != 0;
    }

    public static final Creator<CameraEntity> CREATOR = new Creator<CameraEntity>() {
        @Override
        public CameraEntity createFromParcel(Parcel in) {
            return new CameraEntity(in);
        }

        @Override
        public CameraEntity[] newArray(int size) {
            return new CameraEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSerialNumber);
        dest.writeString(mVerifyCode);
        dest.writeInt(mCameraType);
        dest.writeString(mMobilePhoneNumber);
        dest.writeString(mGatewayId);
        dest.writeString(mGatewaySerialNumber);
        dest.writeString(mWifiName);
        dest.writeString(mWifiPassword);
        dest.writeByte((byte) (mOnlyWifi ? 1 : 0));
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    /** The EZVIZ verify code printed on the camera. */
    public String getVerifyCode() {
        return mVerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        mVerifyCode = verifyCode;
    }

    /** 4002 and 4007 are EZVIZ cameras, 4003 to 4006 Lechange cameras. */
    public int getCameraType() {
        return mCameraType;
    }

    public void setCameraType(int cameraType) {
        mCameraType = cameraType;
    }

    public String getMobilePhoneNumber() {
        return mMobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        mMobilePhoneNumber = mobilePhoneNumber;
    }

    /** Cloud object id of the gateway the camera is added to. */
    public String getGatewayId() {
        return mGatewayId;
    }

    public void setGatewayId(String gatewayId) {
        mGatewayId = gatewayId;
    }

    public String getGatewaySerialNumber() {
        return mGatewaySerialNumber;
    }

    public void setGatewaySerialNumber(String gatewaySerialNumber) {
        mGatewaySerialNumber = gatewaySerialNumber;
    }

    public String getWifiName() {
        return mWifiName;
    }

    public void setWifiName(String wifiName) {
        mWifiName = wifiName;
    }

    public String getWifiPassword() {
        return mWifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        mWifiPassword = wifiPassword;
    }

    /** True when the camera is already added and only its Wi-Fi is set again. */
    public boolean isOnlyWifi() {
        return mOnlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        mOnlyWifi = onlyWifi;
    }

    @Override
    public String toString() {
        return "CameraEntity{serialNumber=" + mSerialNumber + ", cameraType=" + mCameraType
                + ", gatewaySerialNumber=" + mGatewaySerialNumber + ", onlyWifi=" + mOnlyWifi + "}";
    }
}
