package cn.lanberen.rcuclient.entities;

/**
 * One curtain motor of a curtain gateway; addr is what control commands address.
 */
public class CurtainMotorEntity {

    private String addr;

    public String getAddr() {
        return addr;
    }
}
