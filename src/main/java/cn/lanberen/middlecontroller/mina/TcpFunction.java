/*
 * Typed callback for callers. MinaController reads T from a subclass's type argument and parses
 * incoming JSON into it.
 */
package cn.lanberen.middlecontroller.mina;

public abstract class TcpFunction<T extends Object > extends TcpBaseListener<T> {
    public abstract void onTcpMessageReceived(String type, T t, String messageId);

    public abstract void onTcpExceptionCaught(String message);

    public abstract void onTcpReceived(int code, String messageId);

}
