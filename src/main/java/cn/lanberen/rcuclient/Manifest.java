/*
 * Holds the app's custom permission name as a string constant.
 */
package cn.lanberen.rcuclient;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.lanberen.rcuclient.permission.JPUSH_MESSAGE";
  }
}
