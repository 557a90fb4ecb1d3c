package com.videogo.errorlayer;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): the error a failed SDK call reports, carried by
 * BaseException. Codes of the stand-in are listed in com.videogo.openapi.EZOpenSDK.
 */
public class ErrorInfo {
    public int errorCode;
    public String description;

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", description=" + description + "}";
    }
}
