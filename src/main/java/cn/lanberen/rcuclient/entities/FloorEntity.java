/*
 * Parcelable name-and-type pair for one area; AreaEntity rebuilds its list of these through
 * CREATOR, so the two fields here must be written and read in the same order.
 */
package cn.lanberen.rcuclient.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One area (room) inside a floor of the gateway; type "videoRoom" marks a media room.
 */
public class FloorEntity implements Parcelable {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads name then type, matching writeToParcel; swapping either side would exchange the two
     * values.
     */
    protected FloorEntity(Parcel in) {
        name = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * AreaEntity passes this to createTypedArrayList to rebuild its areas.
     */
    public static final Creator<FloorEntity> CREATOR = new Creator<FloorEntity>() {
        @Override
        public FloorEntity createFromParcel(Parcel in) {
            return new FloorEntity(in);
        }

        @Override
        public FloorEntity[] newArray(int size) {
            return new FloorEntity[size];
        }
    };
}
