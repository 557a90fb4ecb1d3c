/*
 * Holds one fixed int constant per property name, numbered from 0 to 46 with no gaps or repeats.
 * Names with a capital letter come before lowercase ones, so View takes 1 and the lowercase names
 * run from 2 upward. Code that looks up a property by number gets the same id every time, because
 * each value is a compile-time constant.
 */
package cn.lanberen.rcuclient;

public class BR {
  /**
   * Id 0 goes to _all, so the first real property name starts at 1.
   */
  public static final int _all = 0;

  public static final int View = 1;

  public static final int areaName = 2;

  public static final int armState = 3;

  public static final int arrowDown = 4;

  public static final int beginTime = 5;

  public static final int changeIcon = 6;

  public static final int check = 7;

  public static final int check1 = 8;

  public static final int currentDevice = 9;

  public static final int curtainContent = 10;

  public static final int curtainIsPush = 11;

  public static final int dimmerContent = 12;

  public static final int disPlayType = 13;

  public static final int edit = 14;

  public static final int editState = 15;

  public static final int endTime = 16;

  /**
   * entity (17) and entiy (18) are separate ids, so code that uses one of them never matches the
   * other.
   */
  public static final int entity = 17;

  public static final int entiy = 18;

  public static final int floor = 19;

  public static final int haveScene = 20;

  public static final int infraredContent = 21;

  public static final int isHideDivider = 22;

  public static final int isSorting = 23;

  public static final int lightContent = 24;

  public static final int llyCurtain = 25;

  public static final int llyDimmer = 26;

  public static final int llyInfrared = 27;

  public static final int llyLight = 28;

  public static final int llyOther = 29;

  public static final int lockIsPush = 30;

  public static final int model = 31;

  public static final int name = 32;

  public static final int noDisturb = 33;

  public static final int online = 34;

  public static final int otherContent = 35;

  public static final int position = 36;

  public static final int push = 37;

  public static final int read = 38;

  public static final int repeat = 39;

  public static final int securityIsPush = 40;

  public static final int selected = 41;

  public static final int showHead = 42;

  public static final int status = 43;

  public static final int step = 44;

  public static final int textTime1 = 45;

  public static final int visible = 46;
}
