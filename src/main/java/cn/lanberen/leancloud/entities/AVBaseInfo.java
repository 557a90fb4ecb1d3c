package cn.lanberen.leancloud.entities;

/**
 * Answer of a cloud function: errorCode 0 means success and result holds the payload; otherwise
 * errorMessage tells why it failed.
 */
public class AVBaseInfo<T> {

    private int errorCode;
    private String errorMessage;
    private T result;

    public AVBaseInfo() {
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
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
