/*
 * Outgoing message envelope with a msgId, a ser channel name and a generic data payload. The
 * constructor picks ser from a type code, and the setters fill in the rest.
 */
package cn.lanberen.middlecontroller.tcp.socket;

/**
 * 与服务器后台(智控宝)消息交互的对象
 */
public class TcpServerData <T> {
	public static final String MSG_ID_LOGIN = "login123";//登录msdId
    public static final String MSG_ID_KEEP_ALIVE = "keep_alive";//socket心跳包msdId
    public static final String MSG_ID_CHANGE_SWITCH = "change_switch";//开关模块检测到开关变化msgId
	public static final String SER_LOGIN = "login";//仅在登录时有值
    public static final String SER_SIGNAL = "signal";//收集连接服务的时间
    private String msgId;
    private String ser;
    /**
     * The payload type is left to the caller; data stays null until setData is called.
     */
    private T data;

    /**
     * @param type 2 for a login frame ("ser" login), 1 for a signal frame ("ser" signal)
     */
    public TcpServerData(int type) {
        // Any type other than 2 gives the signal channel, so 1, 0 and -1 all give "signal"; new
        // TcpServerData(2) gives "login".
        ser = type == 2 ? SER_LOGIN : SER_SIGNAL;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSer() {
        return ser;
    }

    public void setSer(String ser) {
        this.ser = ser;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
