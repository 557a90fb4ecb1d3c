package cn.lanberen.middlecontroller.entities;

/**
 * The gateway user of a login reply, with the gateway's serial number and version.
 */
public class UserEntity {
    private String apiToken;
    private String sn;
    private String nickname;
    private String rcuNickName;
    private String version;
    private String versionCode;

    public String getApiToken() {
        return apiToken;
    }

    public String getSn() {
        return sn;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRcuNickName() {
        return rcuNickName;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
