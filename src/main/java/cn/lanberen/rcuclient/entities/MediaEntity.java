/*
 * Parcelable holder for the media and miscellaneous devices of an area: a song machine, an HD
 * player, a projector and a list of amplifiers, plus lists of light, dimmer and curtain devices.
 * getTypes rebuilds the types list on every call. It always starts with a fixed switch entry and
 * then adds one DeviceTypeEntity per present device, ordered by the comma-separated typeSort
 * string when that gives tokens and by a fixed default order otherwise. getCount reports the size
 * of the list as last built, so it is current only after getTypes has run. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package cn.lanberen.rcuclient.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.lanberen.rcuclient.utils.CommonUtils;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;

import java.util.ArrayList;

/**
 *  媒体设备
 */

public class MediaEntity implements Parcelable {


    private CloudPartInfoFile ezCloudFile;
    private MiscDevice songMachine; // 点歌机
    private MiscDevice HDPlayer; //高清播放器
    private MiscDevice projector; //投影仪
    /**
     * Starts as an empty list rather than null, and each amplifier in it becomes its own type
     * entry.
     */
    private ArrayList<MiscDevice> amplifiers = new ArrayList<>(); //功放设备


    // 彩灯，调光灯，窗帘
    ArrayList<KeyInfo> lightDevice = new ArrayList<>();
    ArrayList<DeviceInfo> dimmerDevice = new ArrayList<>();
    ArrayList<DeviceInfo> curtainDevice = new ArrayList<>();

    /**
     * getTypes clears and refills this same list object, so a caller holding the returned
     * reference sees its contents change on the next call.
     */
    private ArrayList<DeviceTypeEntity> types = new ArrayList<>();

    private String areaName;
    /**
     * Comma-separated device codes read by getTypes. Only IR_PJTR, HD_PLAYBACK, IR_KTV and IR_PA
     * add entries; other tokens are passed over.
     */
    private String typeSort;

    public MiscDevice getSongMachine() {
        return songMachine;
    }

    public void setSongMachine(MiscDevice songMachine) {
        this.songMachine = songMachine;
    }

    public MiscDevice getHDPlayer() {
        return HDPlayer;
    }

    public void setHDPlayer(MiscDevice HDPlayer) {
        this.HDPlayer = HDPlayer;
    }

    public ArrayList<KeyInfo> getLightDevice() {
        return lightDevice;
    }

    public void setLightDevice(ArrayList<KeyInfo> lightDevice) {
        this.lightDevice = lightDevice;
    }

    public ArrayList<DeviceInfo> getDimmerDevice() {
        return dimmerDevice;
    }

    public void setDimmerDevice(ArrayList<DeviceInfo> dimmerDevice) {
        this.dimmerDevice = dimmerDevice;
    }

    public ArrayList<DeviceInfo> getCurtainDevice() {
        return curtainDevice;
    }

    public void setCurtainDevice(ArrayList<DeviceInfo> curtainDevice) {
        this.curtainDevice = curtainDevice;
    }

    public ArrayList<MiscDevice> getAmplifiers() {
        return amplifiers;
    }

    public void setAmplifiers(ArrayList<MiscDevice> amplifiers) {
        this.amplifiers = amplifiers;
    }


    /**
     * Does not rebuild the list. It returns the size after the last getTypes call or after
     * unparceling, so call getTypes first to get a count that matches the current devices.
     */
    public int getCount() {
        return types.size();
    }


    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public MiscDevice getProjector() {
        return projector;
    }

    public void setProjector(MiscDevice projector) {
        this.projector = projector;
    }

    public ArrayList<DeviceTypeEntity> getTypes() {
        // Clearing first stops repeated calls from stacking entries. Adding the switch entry
        // before any ordering keeps it first in both paths.
        types.clear();
        types.add(new DeviceTypeEntity("开关设备", "SWITCH"));
        // A null or empty typeSort gives null and selects the default order, and "," splits to an
        // empty array with the same result. For example, "IR_KTV,IR_PA" with a song machine and
        // two amplifiers gives switch, song machine, amplifier 0, amplifier 1; the HD player and
        // projector are left out even when they are set.
        String [] typeSortList = TextUtils.isEmpty(typeSort) ? null : typeSort.split(",");

        // 获取约定排序
        if(typeSortList != null && typeSortList.length > 0){

            // Tokens are matched exactly, so " IR_PA" with a leading space matches nothing. A code
            // that is repeated adds its devices once for each time it appears.
            for (int i = 0; i < typeSortList.length; i++){

                // Skips empty tokens, such as the one produced between two adjacent commas.
                if(!TextUtils.isEmpty(typeSortList[i])){

                    if(TextUtils.equals("IR_PJTR", typeSortList[i])){ // 投影仪

                        if(projector != null) {
                            // Each entry takes the device's own name and type and has a null id.
                            DeviceTypeEntity typeEntity = new DeviceTypeEntity(projector.getName(), projector.getType());
                            types.add(typeEntity);
                        }
                    } else if(TextUtils.equals("HD_PLAYBACK", typeSortList[i])) { // 高清播放器

                        if(HDPlayer != null) {
                            DeviceTypeEntity typeEntity = new DeviceTypeEntity(HDPlayer.getName(), HDPlayer.getType());
                            types.add(typeEntity);
                        }
                    } else if(TextUtils.equals("IR_KTV", typeSortList[i])) { // 点歌机

                        if(songMachine != null) {
                            DeviceTypeEntity typeEntity = new DeviceTypeEntity(songMachine.getName(), songMachine.getType());
                            types.add(typeEntity);
                        }

                    } else if(TextUtils.equals("IR_PA", typeSortList[i])) { // 功放设备

                        // index restarts at 0 on each pass, so every amplifier entry records its
                        // position in amplifiers.
                        if (!CommonUtils.isListEmpty(amplifiers)) {
                            int index = 0;
                            for (MiscDevice miscDevice : amplifiers){
                                DeviceTypeEntity typeEntity = new DeviceTypeEntity(miscDevice.getName(), miscDevice.getType());
                                typeEntity.setIndex(index);
                                types.add(typeEntity);
                                index++;
                            }
                        }
                    }
                }

            }

        } else {

            // 按默认顺序添加
            if(HDPlayer != null) {
                // The default order is HD player, song machine, amplifiers, projector, and each
                // single device is added only when it is non-null.
                DeviceTypeEntity typeEntity = new DeviceTypeEntity(HDPlayer.getName(), HDPlayer.getType());
                types.add(typeEntity);
            }

            if(songMachine != null) {
                DeviceTypeEntity typeEntity = new DeviceTypeEntity(songMachine.getName(), songMachine.getType());
                types.add(typeEntity);
            }

            if (!CommonUtils.isListEmpty(amplifiers)) {
                int index = 0;
                for (MiscDevice miscDevice : amplifiers){
                    DeviceTypeEntity typeEntity = new DeviceTypeEntity(miscDevice.getName(), miscDevice.getType());
                    typeEntity.setIndex(index);
                    types.add(typeEntity);
                    index++;
                }
            }

            if(projector != null) {
                DeviceTypeEntity typeEntity = new DeviceTypeEntity(projector.getName(), projector.getType());
                types.add(typeEntity);
            }
        }

        return types;
    }


    /**
     * Lists start empty and the single devices, areaName and typeSort start null, so getTypes
     * returns only the switch entry until devices are set.
     */
    public MediaEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly. ezCloudFile is not
        // written, so it comes back null.
        dest.writeParcelable(this.songMachine, flags);
        dest.writeTypedList(this.amplifiers);
        dest.writeParcelable(this.HDPlayer, flags);
        dest.writeParcelable(this.projector, flags);
        dest.writeTypedList(this.lightDevice);
        dest.writeTypedList(this.dimmerDevice);
        dest.writeTypedList(this.curtainDevice);
        dest.writeTypedList(this.types);
        dest.writeString(this.areaName);
        dest.writeString(this.typeSort);
    }

    /**
     * The MiscDevice class loader is passed so that readParcelable can create the nested device
     * objects.
     */
    protected MediaEntity(Parcel in) {
        this.songMachine = in.readParcelable(MiscDevice.class.getClassLoader());
        this.amplifiers = in.createTypedArrayList(MiscDevice.CREATOR);
        this.HDPlayer = in.readParcelable(MiscDevice.class.getClassLoader());
        this.projector = in.readParcelable(MiscDevice.class.getClassLoader());
        this.lightDevice = in.createTypedArrayList(KeyInfo.CREATOR);
        this.dimmerDevice = in.createTypedArrayList(DeviceInfo.CREATOR);
        this.curtainDevice = in.createTypedArrayList(DeviceInfo.CREATOR);
        this.types = in.createTypedArrayList(DeviceTypeEntity.CREATOR);
        this.areaName = in.readString();
        this.typeSort = in.readString();
    }

    public static final Parcelable.Creator<MediaEntity> CREATOR = new Parcelable.Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel source) {
            return new MediaEntity(source);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTypeSort() {
        return typeSort;
    }

    public void setTypeSort(String typeSort) {
        this.typeSort = typeSort;
    }
}
