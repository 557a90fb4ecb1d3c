/*
 * Describes a host by name, MAC, IP and serial number, plus a flag. Parcelable lets it travel
 * between Android components. Identity rests on hostIP alone: equals and hashCode ignore every
 * other field.
 */
package cn.lanberen.middlecontroller.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SystemInfo implements Parcelable {
    private String hostname;
    private String hostMAC;
    private String hostIP;
    private String sn;
    private boolean isHas;

    /**
     * Fields are read in the exact order that writeToParcel writes them. Reordering either side
     * would shift every value.
     */
    protected SystemInfo(Parcel in) {
        hostname = in.readString();
        hostMAC = in.readString();
        hostIP = in.readString();
        sn = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false, to match writeToParcel.
        isHas = in.readInt() == 1;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getHostMAC() {
        return hostMAC;
    }

    public void setHostMAC(String hostMAC) {
        this.hostMAC = hostMAC;
    }

    public String getHostIP() {
        return hostIP;
    }

    public void setHostIP(String hostIP) {
        this.hostIP = hostIP;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isHas() {
        return isHas;
    }

    public void setHas(boolean has) {
        isHas = has;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SystemInfo) {
            SystemInfo entity = (SystemInfo) o;
            // TextUtils.equals treats two nulls as equal. Two hosts with the same IP but different
            // names or MACs therefore count as equal.
            if (TextUtils.equals(entity.getHostIP(), hostIP)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null IP hashes to 0, which stays consistent with equals treating null IPs as equal.
        return hostIP == null ? 0 : hostIP.hashCode() * 13;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hostname);
        dest.writeString(hostMAC);
        dest.writeString(hostIP);
        dest.writeString(sn);
        dest.writeInt(isHas ? 1 : 0);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances. It delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<SystemInfo> CREATOR = new Creator<SystemInfo>() {
        @Override
        public SystemInfo createFromParcel(Parcel in) {
            return new SystemInfo(in);
        }

        @Override
        public SystemInfo[] newArray(int size) {
            return new SystemInfo[size];
        }
    };

}
