package cn.lanberen.rcuclient.entities;

import java.util.List;

/**
 * Detail of one curtain gateway: the motors wired to it.
 */
public class CurtainInfoEntity {

    private List<CurtainMotorEntity> curtains;

    public List<CurtainMotorEntity> getCurtains() {
        return curtains;
    }
}
