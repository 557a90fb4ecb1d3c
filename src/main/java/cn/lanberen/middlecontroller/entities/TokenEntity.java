package cn.lanberen.middlecontroller.entities;

/**
 * Reply payload of the TCP host's token calls (create, update, get, delete); the code reads no
 * field of it.
 */
public class TokenEntity {
}
