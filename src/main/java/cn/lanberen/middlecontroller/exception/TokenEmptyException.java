/*
 * A checked Exception subtype that carries only a message.
 */
package cn.lanberen.middlecontroller.exception;

public class TokenEmptyException extends Exception{

    public TokenEmptyException(String message){
        super(message);
    }
}
