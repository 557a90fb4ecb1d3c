/*
 * Holds integer error codes as shared static final constants.
 */
package cn.lanberen.rcuclient.broadcast;

public class ErrorCodes {

	// 中控器报警主机设备离线
	public static final int ERROR_DEVICE_IS_OFFLINE = 20007;
}
