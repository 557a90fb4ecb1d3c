/*
 * An IOException subtype raised with a message when creating a socket fails.
 */
package cn.lanberen.rcuclient.exception;

import java.io.IOException;

/**
 * Function: New Socket Fail
 *
 */
public class CreateSocketFailException extends IOException {

    public CreateSocketFailException(String message) {

        super(message);
    }
}
