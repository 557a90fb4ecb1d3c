/*
 * Observable, parcelable floor record; only name and visible have setters, and setting visible
 * fires a binding notification. Parcelling keeps all five fields, nested FloorEntity areas
 * included, so the unfolded state survives being passed in an Intent.
 */
package cn.lanberen.rcuclient.entities;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;

import cn.lanberen.rcuclient.BR;

import java.util.ArrayList;

/**
 * A floor of the gateway with its areas. visible (whether the floor's areas are unfolded) is
 * observed by the bindings; it is a screen state, not a gateway value.
 */
public class AreaEntity extends BaseObservable implements Parcelable {

    private String id;
    private String name;
    private String type;
    private ArrayList<FloorEntity> areas;
    private boolean visible;

    public AreaEntity() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public ArrayList<FloorEntity> getAreas() {
        return areas;
    }

    @Bindable
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Without this call the bindings that read isVisible would keep showing the old fold
        // state.
        notifyPropertyChanged(BR.visible);
    }

    /**
     * Must read the fields in the same order that writeToParcel writes them.
     */
    protected AreaEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        // A null areas list written by writeTypedList comes back as null, not as an empty list.
        areas = in.createTypedArrayList(FloorEntity.CREATOR);
        // Byte 1 means true and 0 means false.
        visible = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeTypedList(areas);
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AreaEntity> CREATOR = new Creator<AreaEntity>() {
        @Override
        public AreaEntity createFromParcel(Parcel in) {
            return new AreaEntity(in);
        }

        @Override
        public AreaEntity[] newArray(int size) {
            return new AreaEntity[size];
        }
    };
}
