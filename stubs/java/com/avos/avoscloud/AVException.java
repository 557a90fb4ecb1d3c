package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK (com.avos.avoscloud): an error of an SDK call, with a numeric code
 * and a message the screens show.
 */
public class AVException extends Exception {

    /** The cloud could not be reached (the in-process cloud never raises it). */
    public static final int CONNECTION_FAILED = 100;
    /** No cloud function of that name. */
    public static final int FUNCTION_NOT_FOUND = 141;
    /** Log-in with a wrong password. */
    public static final int PASSWORD_MISMATCH = 210;
    /** Log-in with an unknown phone number. */
    public static final int USER_NOT_FOUND = 211;
    /** Log-in of a user whose phone number is not verified (LoginNewActivity tests 215). */
    public static final int MOBILE_PHONE_NOT_VERIFIED = 215;

    private final int mCode;

    public AVException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
