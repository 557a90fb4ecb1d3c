package cn.lanberen.camera_base.controller.business;

/**
 * Answer of the platform's "userToken": the token of the user's phone.
 */
public class UserToken {

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        public String userToken;
    }
}
