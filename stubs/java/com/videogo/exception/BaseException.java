package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): thrown by a failed SDK call; getObject() is its
 * ErrorInfo.
 */
public class BaseException extends Exception {
    private final ErrorInfo mErrorInfo = new ErrorInfo();

    public BaseException(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
        mErrorInfo.errorCode = errorCode;
        mErrorInfo.description = description;
    }

    public Object getObject() {
        return mErrorInfo;
    }
}
