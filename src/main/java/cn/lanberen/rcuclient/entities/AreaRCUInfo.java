package cn.lanberen.rcuclient.entities;

import java.util.ArrayList;

/**
 * Gateway reply of cgiArea.cgi: the floors, each with its areas.
 */
public class AreaRCUInfo {

    private ArrayList<AreaEntity> areaEntity;

    public ArrayList<AreaEntity> getAreaEntity() {
        return areaEntity;
    }
}
