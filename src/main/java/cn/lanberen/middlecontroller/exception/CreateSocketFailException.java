/*
 * A checked IOException subtype that carries only a message.
 */
package cn.lanberen.middlecontroller.exception;

import java.io.IOException;

public class CreateSocketFailException extends IOException {

    public CreateSocketFailException(String message) {
        super(message);
    }
}
