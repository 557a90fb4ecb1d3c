package cn.lanberen.middlecontroller.entities;

/**
 * Reply payload of the TCP host's get_floor call; the code reads no field of it.
 */
public class RcuFloorEntity {
}
