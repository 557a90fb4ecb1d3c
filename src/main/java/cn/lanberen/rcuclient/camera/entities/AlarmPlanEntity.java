/*
 * A plan travels between activities as a Parcelable intent extra. writeToParcel and the Parcel
 * constructor copy the six fields in the same order. The setters fill a new plan from the form,
 * while id and remark are set only from a parcel.
 */
package cn.lanberen.rcuclient.camera.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A camera's alarm plan as the cloud keeps it: from beginTime to endTime ("HH:mm:ss") on the days
 * of period ("Everyday" or English day names joined by commas), enabled when enable is 1.
 */
public class AlarmPlanEntity implements Parcelable {

    private int id;
    private String beginTime;
    private String endTime;
    private String period;
    private int enable;
    private String remark;

    public AlarmPlanEntity() {
    }

    /**
     * The fields must be read in exactly the order writeToParcel writes them. Reordering one side
     * without the other would shift every value that follows.
     */
    protected AlarmPlanEntity(Parcel in) {
        id = in.readInt();
        beginTime = in.readString();
        endTime = in.readString();
        period = in.readString();
        enable = in.readInt();
        remark = in.readString();
    }

    /**
     * getParcelableExtra rebuilds the plan through CREATOR.
     */
    public static final Creator<AlarmPlanEntity> CREATOR = new Creator<AlarmPlanEntity>() {
        @Override
        public AlarmPlanEntity createFromParcel(Parcel in) {
            return new AlarmPlanEntity(in);
        }

        @Override
        public AlarmPlanEntity[] newArray(int size) {
            return new AlarmPlanEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(period);
        dest.writeInt(enable);
        dest.writeString(remark);
    }

    /**
     * A plan made with the no-argument constructor keeps id 0.
     */
    public int getId() {
        return id;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Remark has no setter here; a new plan's remark is sent separately to the controller.
     */
    public String getRemark() {
        return remark;
    }
}
