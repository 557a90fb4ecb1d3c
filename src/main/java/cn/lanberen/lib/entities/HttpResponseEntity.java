package cn.lanberen.lib.entities;

import android.content.Context;
import android.text.TextUtils;

import java.net.SocketTimeoutException;

import cn.lanberen.lib.R;

/**
 * Result of a request to a host: an error code (0 = success), an error message and the typed
 * result. JSON keys: errorCode, errorMessage, result. Transport failures use codes at or below
 * -100001.
 */
public class HttpResponseEntity<T> {

    /** The host could not be reached. */
    private static final int ERROR_NETWORK = -100001;
    /** The host did not answer in time. */
    private static final int ERROR_TIMEOUT = -100002;

    private int errorCode;
    private String errorMessage;
    private T result;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Sets the code of a transport failure: ERROR_TIMEOUT for a timeout, ERROR_NETWORK otherwise.
     */
    public void setErrorCode(Throwable throwable) {
        errorCode = throwable instanceof SocketTimeoutException ? ERROR_TIMEOUT : ERROR_NETWORK;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * A message for the user: the network text for transport failures, else the host's message,
     * else a text with the code.
     */
    public String getErrorMessage(Context context) {
        if (errorCode <= ERROR_NETWORK) {
            return context.getString(R.string.lib_error_network);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }
        return context.getString(R.string.lib_error_request, errorCode);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
