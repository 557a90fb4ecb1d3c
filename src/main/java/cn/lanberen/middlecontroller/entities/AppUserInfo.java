/*
 * A mutable bean for one app user's stay: the access token, identity and contact fields, building,
 * floor and area ids, and check-in and check-out times. Every value is a String with a plain
 * getter and setter.
 */
package cn.lanberen.middlecontroller.entities;

public class AppUserInfo {
    /**
     * Has the same field names as the keys put into the appUserInfo request map, so a JSON mapper
     * can fill it by name.
     */
    private String appAccessToken;
    private String appUserName;
    private String identificationCardID;
    private String telephone;
    private String houseID;//楼号
    private String floorID;//楼层
    private String areaID;//楼区
    /**
     * Kept as text. The requests build this field in the form "yyyy-MM-dd HH:mm:ss", and nothing
     * here parses or checks it.
     */
    private String checkInTime;
    private String checkOutTime;

    public String getAppAccessToken() {
        return appAccessToken;
    }

    public void setAppAccessToken(String appAccessToken) {
        this.appAccessToken = appAccessToken;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public String getIdentificationCardID() {
        return identificationCardID;
    }

    public void setIdentificationCardID(String identificationCardID) {
        this.identificationCardID = identificationCardID;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getHouseID() {
        return houseID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public String getFloorID() {
        return floorID;
    }

    public void setFloorID(String floorID) {
        this.floorID = floorID;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    @Override
    public String toString() {
        // Lists every field in single quotes. A null field prints as 'null' rather than being
        // skipped.
        return "AppUserInfo{" +
                "appAccessToken='" + appAccessToken + '\'' +
                ", appUserName='" + appUserName + '\'' +
                ", identificationCardID='" + identificationCardID + '\'' +
                ", telephone='" + telephone + '\'' +
                ", houseID='" + houseID + '\'' +
                ", floorID='" + floorID + '\'' +
                ", areaID='" + areaID + '\'' +
                ", checkInTime='" + checkInTime + '\'' +
                ", checkOutTime='" + checkOutTime + '\'' +
                '}';
    }
}
