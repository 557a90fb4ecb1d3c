package cn.lanberen.middlecontroller.entities;

/**
 * Reply payload of the TCP host's ctrl_device call; the code reads no field of it.
 */
public class BaseInfoEntity {
}
