/*
 * Describes one gateway device for the client: identity and version data filled from JSON through
 * Gson, the address and port for reaching it on the local network, and its linked cameras. It can
 * be passed between Android components as a Parcelable, and the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them. Several UI-only flags (edit state,
 * current device, display type, online) notify data-binding observers when set. getCamera and
 * getCamera1 expose the first two camera icon URLs for bound layouts.
 */
package cn.lanberen.rcuclient.entities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RcuDeviceEntity extends BaseObservable implements Parcelable {

    private String id;
    /**
     * Gson writes this field as "num" and, when reading, also accepts "deviceNum" or "sn". The
     * same value/alternate rule applies to the other annotated fields.
     */
    @SerializedName(alternate = {"deviceNum", "sn"}, value = "num")
    private String deviceNum; // 序列号
    @SerializedName(alternate = {"nickName", "nickname"}, value = "subName")
    private String nickName; // 昵称
    private boolean isOwner; // 是否是拥有者
    /**
     * Placeholder text shown until the real value is set. Like model, it is not parceled, so a
     * copy rebuilt from a Parcel shows the placeholder again.
     */
    private String venture = "获取中...";
    private String model = "获取中...";
    @SerializedName(alternate = {"versionCode", "vercode"}, value = "code")
    private String versionCode;
    @SerializedName(alternate = {"versionName", "ver"}, value = "version")
    private String versionName;
    private String name;
    private String userId;

    @SerializedName(alternate = {"clientIP", "ip"}, value = "IP")
    private String localHost; // 本地ip
    private int httpPort; // 端口
    private boolean isOnline; // 是否在线
    private List<CameraEntity1> refDevices; // 连接摄像机

    private boolean isLocalGateway;//是否是局域网下的网关

    public RcuDeviceEntity() {

    }

    /**
     * Leaves id, deviceNum, userId and the camera list null, so callers that need them must set
     * them afterwards.
     */
    public RcuDeviceEntity(String nickName, boolean isOwner, String versionCode, String versionName, String localHost, int httpPort) {
        this.nickName = nickName;
        this.isOwner = isOwner;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.localHost = localHost;
        this.httpPort = httpPort;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A new field must go at the same
     * position in both methods, or every later read shifts. venture, model, name and the UI flags
     * are not carried and come back as their defaults.
     */
    protected RcuDeviceEntity(Parcel in) {
        id = in.readString();
        deviceNum = in.readString();
        nickName = in.readString();
        isOwner = in.readByte() != 0;
        versionCode = in.readString();
        versionName = in.readString();
        userId = in.readString();
        localHost = in.readString();
        httpPort = in.readInt();
        isOnline = in.readByte() != 0;
        isLocalGateway = in.readByte() != 0;
        // createTypedArrayList rebuilds the list written by writeTypedList, and a null list
        // written there is read back as null.
        refDevices = in.createTypedArrayList(CameraEntity1.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(deviceNum);
        dest.writeString(nickName);
        dest.writeByte((byte) (isOwner ? 1 : 0));
        dest.writeString(versionCode);
        dest.writeString(versionName);
        dest.writeString(userId);
        dest.writeString(localHost);
        dest.writeInt(httpPort);
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (isLocalGateway ? 1 : 0));
        dest.writeTypedList(refDevices);
    }

    public static final Creator<RcuDeviceEntity> CREATOR = new Creator<RcuDeviceEntity>() {
        @Override
        public RcuDeviceEntity createFromParcel(Parcel in) {
            return new RcuDeviceEntity(in);
        }

        @Override
        public RcuDeviceEntity[] newArray(int size) {
            return new RcuDeviceEntity[size];
        }
    };

    /**
     * UI state only. It is not written to the Parcel, so it resets to false on the receiving side.
     */
    private boolean isEditState;


    @Bindable
    public boolean isEditState() {
        return isEditState;
    }

    /**
     * Notifies with a fixed property id so bound views re-read isEditState. The other notifying
     * setters follow the same pattern, each with its own id.
     */
    public void setEditState(boolean editState) {
        isEditState = editState;
        notifyPropertyChanged(15);
    }


    private boolean isCurrentDevice;

    @Bindable
    public boolean isCurrentDevice() {
        return isCurrentDevice;
    }

    public void setCurrentDevice(boolean currentDevice) {
        isCurrentDevice = currentDevice;
        notifyPropertyChanged(9);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public String getVenture() {
        return venture;
    }

    public void setVenture(String venture) {
        this.venture = venture;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocalHost() {
        return localHost;
    }

    public void setLocalHost(String localHost) {
        this.localHost = localHost;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    @Bindable
    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Unlike the plain setters around it, this one notifies, so an online-status change updates
     * bound views at once.
     */
    public void setOnline(boolean online) {
        isOnline = online;
        notifyPropertyChanged(34);
    }

    public List<CameraEntity1> getRefDevices() {
        return refDevices;
    }

    public void setRefDevices(List<CameraEntity1> refDevices) {
        this.refDevices = refDevices;
    }

    public boolean isLocalGateway() {
        return isLocalGateway;
    }

    public void setLocalGateway(boolean localGateway) {
        isLocalGateway = localGateway;
    }

    /**
     * Omits venture, model, name and isLocalGateway, and prints httpPort in quotes like the string
     * fields.
     */
    @Override
    public String toString() {
        return "RcuDeviceEntity{" +
                "id='" + id + '\'' +
                ", deviceNum='" + deviceNum + '\'' +
                ", nickName='" + nickName + '\'' +
                ", isOwner=" + isOwner +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", userId='" + userId + '\'' +
                ", localHost='" + localHost + '\'' +
                ", httpPort='" + httpPort + '\'' +
                ", isOnline=" + isOnline +
                ", refDevices=" + refDevices +
                '}';
    }

    public String getTextNickName() {
        return nickName;
    }

    /**
     * Icon URL of the first linked camera, or null under the rules of getImageUrl.
     */
    public String getCamera() {
        return getImageUrl(0);
    }

    public String getCamera1() {
        return getImageUrl(1);
    }

    // 非局域网网关时，取第index个关联摄像机的图标
    public String getImageUrl(int index) {
        // Returns null for a local-network gateway, when the list is empty per
        // CommonUtils.isListEmpty, or when index is past the end. For example, with two cameras,
        // index 1 gives the second camera's icon URL and index 2 gives null.
        return !isLocalGateway && !CommonUtils.isListEmpty(refDevices) && refDevices.size() > index ? refDevices.get(index).getIconUrl() : null;
    }

    private boolean disPlayType;

    @Bindable
    public boolean isDisPlayType() {
        return disPlayType;
    }

    public void setDisPlayType(boolean disPlayType) {
        this.disPlayType = disPlayType;
        notifyPropertyChanged(13);
    }

    /**
     * Not parceled, and its setter sends no binding notification.
     */
    private boolean isCanAddToCloud;
    public boolean isCanAddToCloud() {
        return isCanAddToCloud;
    }

    public void setCanAddToCloud(boolean canAddToCloud) {
        isCanAddToCloud = canAddToCloud;
    }
}
