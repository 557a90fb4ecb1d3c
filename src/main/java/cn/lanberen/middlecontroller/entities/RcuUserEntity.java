/*
 * Read-only holder for the login reply: each field has a getter and no setter. Login details
 * beyond the result code and status sit in the nested user object.
 */
package cn.lanberen.middlecontroller.entities;

/**
 * Reply of the gateway's login (cgiAppLogin.cgi), e.g.
 * {"resultCode":0,"status":"success","resultMsg":"","user":{...}}.
 */
public class RcuUserEntity {
    private int resultCode;
    private String status;
    private String resultMsg;
    private UserEntity user;

    public int getResultCode() {
        return resultCode;
    }

    public String getStatus() {
        return status;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public UserEntity getUser() {
        return user;
    }
}
