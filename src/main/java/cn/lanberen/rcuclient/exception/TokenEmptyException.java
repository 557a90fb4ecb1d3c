package cn.lanberen.rcuclient.exception;

/**
 * Function: No obtain token's expectations
 *
 */

public class TokenEmptyException extends Exception {
    /**
     * This is a checked exception, so callers must handle or declare a missing token.
     */
    public TokenEmptyException(String detailMessage) {

        super(detailMessage);
    }
}
