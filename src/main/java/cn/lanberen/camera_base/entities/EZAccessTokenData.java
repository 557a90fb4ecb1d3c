package cn.lanberen.camera_base.entities;

/**
 * Answer of the EZVIZ open API's token request: code "200" and the token in data, or another
 * code with msg telling why.
 */
public class EZAccessTokenData {

    private String code;
    private String msg;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
