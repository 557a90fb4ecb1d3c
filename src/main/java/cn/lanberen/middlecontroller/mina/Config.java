/*
 * Constants for the socket connect timeout, the heartbeat interval and timeout, the heartbeat
 * request and reply strings, and two function names.
 */
package cn.lanberen.middlecontroller.mina;

/**
 * 配置信息
 */
public class Config {
	/**
	 * 打开通道的超时时间
	 */
	public static final long SOCKET_CONNECT_TIMEOUT = 30000;

	/**
	 * 心跳包的时间间隔，单位为秒
	 */
	public static final int KEEP_ALIVE_TIME_INTERVAL = 10;
	/**
	 * 心跳包的超时时间，单位为秒
	 */
	public static final int KEEP_ALIVE_RESPONSE_TIMEOUT = 5;

	/**
	 * 心跳包的请求体String,与服务端约定好，系统会自动填充该message，发送心跳包
	 */
	public static final String PING_MESSAGE = "HEARTBEATREQ";
	/**
	 * 同上，心跳包服务端返回时的String,系统会根据收到的内容判断是不是心跳包的回应包
	 */
	public static final String REP_MESSAGE = "HEARTBEATRESP";

	/**
	 * Holds the same text as PING_MESSAGE.
	 */
	public static final String PONG_MESSAGE = "HEARTBEATREQ";
	
	public static final String FUNCTION_LOGIN = "login";

	public static final String FUNCTION_SIGNAL = "signal";

}
