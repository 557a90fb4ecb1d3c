/*
 * Callback contract for raw TCP events: a string payload, a failure cause, and a status code with
 * its message id.
 */
package cn.lanberen.middlecontroller.mina;

public interface TcpEventListener {
    void onTcpMessageReceived(String type, String message, String messageId);

    void onTcpExceptionCaught(Throwable cause);

    void onTcpReceived(int code, String messageId);
}
