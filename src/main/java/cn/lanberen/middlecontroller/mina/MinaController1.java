/*
 * Declares an empty public class that has no members.
 */
package cn.lanberen.middlecontroller.mina;

public class MinaController1 {
}
