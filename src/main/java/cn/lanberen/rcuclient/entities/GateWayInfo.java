/*
 * Wraps a list of gateway entities and returns the stored reference, which is null until
 * setGateways is called.
 */
package cn.lanberen.rcuclient.entities;

import java.util.ArrayList;

public class GateWayInfo {

    private ArrayList<GateWayEntity> gateways;

    public ArrayList<GateWayEntity> getGateways() {
        return gateways;
    }

    public void setGateways(ArrayList<GateWayEntity> gateways) {
        this.gateways = gateways;
    }
}
