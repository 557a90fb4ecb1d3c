/*
 * Defines integer command codes as public constants: the numbered commands run from 0x01 to 0x10
 * with no gaps, and the keep-alive code sits far outside that range.
 */
package cn.lanberen.rcuclient.constant;

/**
 * 功     能: 命令类型
 */
public class CommandType {

    public static final int CMD_LOGIN = 0x01;
    public static final int CMD_LOGOUT = 0x02;
    public static final int CMD_ES = 0x03;
    public static final int CMD_TOTAL = 0x04;
    public static final int CMD_LOAD = 0x05;
    public static final int CMD_SCENE = 0x06;
    public static final int CMD_OPEN = 0x07;
    public static final int CMD_STOP = 0x08;
    public static final int CMD_CLOSE = 0x09;
    public static final int CMD_UP = 0x0a;
    public static final int CMD_DOWN = 0x0b;
    public static final int CMD_CARDKEY = 0x0c;
    public static final int CMD_DOORBELL = 0x0d;
    public static final int CMD_ACT = 0x0e;
    public static final int CMD_TV = 0x0f;
    public static final int CMD_AV = 0x10;

    /**
     * At 0xfffe the keep-alive code needs two bytes, while every other code here fits in one.
     */
    public static final int CMD_KEEP_ALIVE = 0xfffe;
}
