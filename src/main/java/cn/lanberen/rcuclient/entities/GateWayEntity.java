package cn.lanberen.rcuclient.entities;

import java.io.Serializable;

/**
 * A curtain or lock gateway behind the RCU; connect tells whether it is online.
 */
public class GateWayEntity implements Serializable {

    private String deviceSn;
    private boolean connect;

    public String getDeviceSn() {
        return deviceSn;
    }

    public boolean isConnect() {
        return connect;
    }
}
