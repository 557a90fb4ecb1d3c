/*
 * Represents one status report for a screen device of light, dimming or curtain type, with the
 * on/off state of its individual switches packed as bits in key. Callers fill it through setters
 * and then use three checks. isRegister separates register and unregister reports from the rest.
 * valid rejects reports whose type and master/load/scene values fall outside the supported
 * layouts. getKeyStatus reads one switch bit. It travels between components as a Parcelable whose
 * read order must match writeToParcel.
 */
package cn.lanberen.rcuclient.entities;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.utils.HexUtils;

public class ScreenEntity implements Parcelable {
    /**
     * 正在开启调光
     */
    public static final int OPEN_DIMMING = 999;
    /**
     * 正在关闭调光
     */
    public static final int CLOSE_DIMMING = 888;
    //----------------------------------设备类型-------------------------------------
    /**
     * 照明
     */
    public static final int TYPE_LIGHT = 1;
    /**
     * 调光
     */
    public static final int TYPE_DIMMING = 2;
    /**
     * 窗帘
     */
    public static final int TYPE_CURTAIN = 3;
    /**
     * Report type codes. isRegister treats 4 and 5 as register messages; 3 and 6 are not tested
     * anywhere in this class.
     */
    public static final int SCREEN_STATUS_REPORT = 3;
    public static final int SCREEN_STATUS_UNREGISTER = 4;
    public static final int SCREEN_STATUS_REGISTER = 5;
    public static final int SCREEN_STATUS_QUERY = 6;
    private String deviceNum;
    private String address;
    /**
     * Boxed Long so it can be null. It is not written to the Parcel, so it is null after
     * unparceling.
     */
    private Long updateTime;
    private int reportType;
    private int type;
    private int master;
    private boolean mainSwitch;
    private int load;
    private int scene;
    private int light;
    private int key;
    private int val1;
    private int val2;

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public void setMainSwitch(boolean mainSwitch) {
        this.mainSwitch = mainSwitch;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public boolean isMainSwitch() {
        return mainSwitch;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setVal1(int val1) {
        this.val1 = val1;
    }

    public void setVal2(int val2) {
        this.val2 = val2;
    }

    public int getReportType() {
        return reportType;
    }

    public String getAddress() {
        return address;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * 1:照明
     * 2:调光
     * 3:窗帘
     */
    public int getType() {
        return type;
    }

    public int getMaster() {
        return master;
    }

    public int getLoad() {
        return load;
    }

    public int getScene() {
        return scene;
    }

    public int getLight() {
        return light;
    }

    public int getKey() {
        return key;
    }

    /**
     * 解析key的二进制，判断哪几个开关是开是关
     */
    public boolean getKeyStatus(int position) {
        // Builds a one-bit mask from position and tests it against key. For example, key = 5
        // (binary 101) gives true for positions 0 and 2 and false for position 1. Math.pow is
        // exact for these small powers of two before the int cast.
        boolean b2 = ((int) Math.pow(2, position) & key) != 0;

        // Logs every lookup together with the position, result, key, key as hex text, and address.
        LogUtils.d("devuser", "p = " + position + ",b =" + b2 + "," + key + ",hex =" + HexUtils.hexStringToText(Integer.toHexString(key)) + ",address =" + address);
        return b2;
    }

    public int getVal1() {
        return val1;
    }

    public int getVal2() {
        return val2;
    }

    public ScreenEntity() {
    }

    /**
     * Must read in writeToParcel's order. updateTime is left out of both, so it arrives null.
     */
    protected ScreenEntity(Parcel in) {
        deviceNum = in.readString();
        address = in.readString();
        reportType = in.readInt();
        type = in.readInt();
        master = in.readInt();
        mainSwitch = in.readByte() != 0;
        load = in.readInt();
        scene = in.readInt();
        light = in.readInt();
        key = in.readInt();
        val1 = in.readInt();
        val2 = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceNum);
        dest.writeString(address);
        dest.writeInt(reportType);
        dest.writeInt(type);
        dest.writeInt(master);
        dest.writeByte((byte) (mainSwitch ? 1 : 0));
        dest.writeInt(load);
        dest.writeInt(scene);
        dest.writeInt(light);
        dest.writeInt(key);
        dest.writeInt(val1);
        dest.writeInt(val2);
    }

    public static final Creator<ScreenEntity> CREATOR = new Creator<ScreenEntity>() {
        @Override
        public ScreenEntity createFromParcel(Parcel in) {
            return new ScreenEntity(in);
        }

        @Override
        public ScreenEntity[] newArray(int size) {
            return new ScreenEntity[size];
        }
    };

    public boolean valid() {
        // Stays -1 for any type other than the three known ones, so those reports fail the range
        // check below.
        int viewType = -1;
        if (ScreenEntity.TYPE_LIGHT == type) {
            // For lights the layout index is the sum of the three values. For example, master 1,
            // load 2, scene 0 gives 3 and passes, while a sum of 0, or of 9 and over, fails.
            viewType = master + load + scene;
        } else if (ScreenEntity.TYPE_DIMMING == type) {
            // Dimming and curtain reports map to 7 when master is 1 and to 8 otherwise, so they
            // always pass the 1–8 check.
            if (master == 0x01) {
                viewType = 7;
            } else {
                viewType = 8;
            }
        } else if (ScreenEntity.TYPE_CURTAIN == type) {
            if (master == 0x01) {
                viewType = 7;
            } else {
                viewType = 8;
            }
        }

        // Accepts layout indexes 1 through 8 only.
        return viewType > 0 && viewType < 9;
    }

    /**
     * 判断是不是注册或者反注册报文
     */
    public boolean isRegister() {
        // True only for report types 4 (unregister) and 5 (register).
        return (reportType == SCREEN_STATUS_UNREGISTER || reportType == SCREEN_STATUS_REGISTER);
    }
}
